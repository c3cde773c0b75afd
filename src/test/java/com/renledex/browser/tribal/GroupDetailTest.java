/*
 * Opens a tribal group's detail screen and checks its posts: pinned before paged, likes, reports,
 * deletion by the author, pinning by an admin, and no repeats after leaving and returning.
 * openGroup starts the screen with the group's id and title and waits for the topic label before
 * the checks run. near finds the control next to a given post's text.
 */
package com.renledex.browser.tribal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GroupDetailTest extends GroupHost {

    static TribalGroupDetailActivity openGroup(String id, String name) throws Exception {
        TribalGroupDetailActivity detail = start(TribalGroupDetailActivity.class, new Intent()
                .putExtra(TribalGroupDetailActivity.ID_KEY, id).putExtra(TribalGroupDetailActivity.TITLE_KEY, name));
        waitForText(detail.getWindow().getDecorView(), "话题：");
        // After the topic label shows, gives the rest of the list time to settle.
        idle(300);
        return detail;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void showsPinnedAndPagedPostsAndLikes() throws Exception {
        login("player02", "123456");
        TribalGroupDetailActivity detail = openGroup("1", "三国战友会");
        List<String> texts = texts(detail);
        assertTrue(texts.contains("三国战友会"));
        assertTrue(texts.contains("【置顶】部落规则"));
        // indexOf compares positions in the order texts reads them: the first post must come
        // before the second.
        assertTrue(texts.indexOf("今晚国战集合！") < texts.indexOf("新手开荒阵容推荐"));

        near(root(detail), "今晚国战集合！", R.id.postfav_ll).performClick();
        waitForToast("点赞成功!");
        // The like count of the same post reads 1 after the like.
        assertEquals("1", ((android.widget.TextView) near(root(detail), "今晚国战集合！", R.id.give_like_text)).getText().toString());
    }

    @Test
    public void reportsAnotherMembersPost() throws Exception {
        login("player02", "123456");
        TribalGroupDetailActivity detail = openGroup("1", "三国战友会");
        near(root(detail), "今晚国战集合！", R.id.more_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.report_ll).performClick();
        // The report item in the post's menu opens a second dialog listing reasons, which is now
        // the latest dialog.
        Dialog reasons = ShadowDialog.getLatestDialog();
        idle(200);
        near(reasons.getWindow().getDecorView(), "垃圾广告", R.id.report_type_ll).performClick();
        waitForToast("举报成功！");
    }

    @Test
    public void authorDeletesOwnPost() throws Exception {
        login("player02", "123456");
        TribalGroupDetailActivity detail = openGroup("1", "三国战友会");
        near(root(detail), "新手开荒阵容推荐", R.id.more_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_post_ll).performClick();
        waitForToast("删除帖子成功！");
        idle(200);
        assertFalse(shows(detail, "新手开荒阵容推荐"));
        // The post leaves the list at once, and a fresh open still shows the other post.
        assertTrue(shows(openGroup("1", "三国战友会"), "今晚国战集合！"));
    }

    @Test
    public void adminPinsPostInGroupWithoutPinnedPosts() throws Exception {
        login("player02", "123456");
        TribalGroupDetailActivity detail = openGroup("3", "王者开黑群");
        assertTrue(shows(detail, "周末五排缺两人"));
        near(root(detail), "周末五排缺两人", R.id.more_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.top_ll).performClick();
        waitForToast("置顶帖子成功！");
        idle(800);
        // The post moves from the list into the pinned ones.
        assertEquals(1, Collections.frequency(texts(detail), "周末五排缺两人"));
    }

    @Test
    public void returningToGroupDoesNotRepeatPosts() throws Exception {
        login("player02", "123456");
        // Ten more posts: the group's two oldest go to a second page.
        for (int i = 1; i <= 10; i++) {
            // Ten posts titled 攻略1 to 攻略10, sent as form data with URL-encoded titles.
            send("app/v2/post/createpost", "group_id=1&post_title=" + URLEncoder.encode("攻略" + i, "UTF-8") + "&content=x");
        }
        ActivityController<TribalGroupDetailActivity> c = Robolectric.buildActivity(TribalGroupDetailActivity.class,
                new Intent().putExtra(TribalGroupDetailActivity.ID_KEY, "1")).setup();
        waitForText(root(c.get()), "新手开荒阵容推荐");
        // The first load, with any next page it asks for, comes back before the user leaves.
        letAnswersArrive();
        // Leaving and returning: pause and stop, then restart, start and resume.
        c.pause().stop().restart().start().resume();
        idle(1500);
        List<String> texts = texts(c.get());
        // Page 1 again, and no post twice.
        assertEquals(1, Collections.frequency(texts, "攻略10"));
        // At most once, since the oldest posts sit on a second page that may not be loaded.
        assertTrue(Collections.frequency(texts, "新手开荒阵容推荐") <= 1);
    }
}
