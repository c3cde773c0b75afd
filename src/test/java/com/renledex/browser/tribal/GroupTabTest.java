/*
 * Exercises the groups tab of the main screen: the joined, hot, viewed and recommended sections,
 * the follow button, and the "more" links. groupsTab picks the tab and waits for its sections.
 * Because the same group can appear in several sections, each lookup starts from a section's
 * header or from a nested list, and lastIndexOf and subList are used to confine a search to one
 * section.
 */
package com.renledex.browser.tribal;

import android.content.Intent;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.tribal.MyTribalGroup.MyTribalGroupActivity;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;
import com.renledex.browser.newfram.module.tribal.hotTribalGroup.TribalGroupActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GroupTabTest extends GroupHost {

    /**
     * The recommended header is waited for, and the idle after it gives the other sections time to
     * fill.
     */
    static View groupsTab(MainActivity main) throws Exception {
        openBar(main).selectTab(2);
        View root = main.getWindow().getDecorView();
        waitForText(root, "推荐部落");
        idle(500);
        return root;
    }

    @Test
    public void showsJoinedHotAndRecommendedGroupsAndJoinsOne() throws Exception {
        login("player01", "123456");
        MainActivity main = start(MainActivity.class);
        View root = groupsTab(main);
        List<String> texts = texts(main);
        // Joined: only 三国战友会; hot: the most followed first; recommended: with a follow button.
        assertTrue(texts.indexOf("我的部落") < texts.indexOf("三国战友会"));
        // The first hot group sits two texts after the hot header, with one other text in between.
        assertEquals("三国战友会", texts.get(texts.indexOf("热门部落") + 2));
        // lastIndexOf is used because the same group can also appear earlier, in the hot section.
        assertTrue(texts.indexOf("推荐部落") < texts.lastIndexOf("休闲小天地"));

        near(root, "推荐部落", R.id.more_btn).performClick();
        Intent more = nextStarted(main);
        assertEquals(TribalGroupActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("2", more.getStringExtra("type_id"));

        // Searching first inside the tab's list and then within the recommended section's own list
        // ensures the follow button found belongs to the recommended row, not to a hot row that
        // shows the same name, because text returns the first match in depth-first order.
        View follow = near(root.findViewById(R.id.ptrrv), "推荐部落", R.id.recycler_view);
        near(follow, "休闲小天地", R.id.btn_text).performClick();
        waitForToast("加入部落成功!");
        idle(300);
        assertEquals("已关注", ((android.widget.TextView) near(follow, "休闲小天地", R.id.btn_text)).getText().toString());

        near(root, "我的部落", R.id.more_btn).performClick();
        MyTribalGroupActivity mine = start(MyTribalGroupActivity.class, nextStarted(main));
        waitForText(mine.getWindow().getDecorView(), "休闲小天地");
        assertTrue(shows(mine, "三国战友会"));
    }

    @Test
    public void logsInBeforeJoining() throws Exception {
        MainActivity main = start(MainActivity.class);
        View root = groupsTab(main);
        // With no one logged in, the joined section is not shown.
        assertFalse(shows(main, "我的部落"));
        near(near(root, "推荐部落", R.id.recycler_view), "休闲小天地", R.id.btn_text).performClick();
        assertEquals("com.renledex.browser.game7724.activity.LoginNewActivity", nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void showsViewedGroupsUntilCleared() throws Exception {
        // Opening a group's detail screen records it as viewed; the long idle lets that finish
        // before the tab is built.
        start(TribalGroupDetailActivity.class, new Intent().putExtra(TribalGroupDetailActivity.ID_KEY, "4"));
        idle(1500);
        MainActivity main = start(MainActivity.class);
        View root = groupsTab(main);
        List<String> texts = texts(main);
        // Shown among the hot and recommended groups, and once more among the viewed ones.
        assertTrue(texts.subList(texts.indexOf("最近浏览"), texts.indexOf("推荐部落")).contains("修仙问道"));
        // The viewed section's more button clears it, so the same slice no longer holds the group.
        near(root, "最近浏览", R.id.more_btn).performClick();
        idle(300);
        texts = texts(main);
        assertFalse(texts.subList(texts.indexOf("最近浏览"), texts.indexOf("推荐部落")).contains("修仙问道"));
    }
}
