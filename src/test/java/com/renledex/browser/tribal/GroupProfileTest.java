/*
 * Covers a group's profile screen and the screens it opens: leaving and dissolving a group,
 * managing members, editing the name, and sharing. Most tests log in as a user with a known role,
 * open the profile through openProfile, act on it, and then read the result back either from a
 * toast or from a freshly opened screen. One test skips the server and calls each screen's view
 * callback directly through the private presenter field, so that it can pass in a shaped answer.
 */
package com.renledex.browser.tribal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.TribalGroupMemberListModel;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup.EditMyTribalGroupActivity;
import com.renledex.browser.newfram.module.tribal.ShareTribalGroup.ShareTribalGroupActivity;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupIntroActivity;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupIntroPresenter;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupMemberActivity;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupMemberPresenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GroupProfileTest extends GroupHost {

    /**
     * The "创建于:" label appears only once the profile has loaded; the short idle then lets the rest
     * of the screen settle.
     */
    static TribalGroupIntroActivity openProfile(String id) throws Exception {
        TribalGroupIntroActivity intro = start(TribalGroupIntroActivity.class, new Intent().putExtra("group_id", id));
        waitForText(intro.getWindow().getDecorView(), "创建于:");
        idle(300);
        return intro;
    }

    @Test
    public void memberQuitsGroup() throws Exception {
        login("player03", "654321");
        TribalGroupIntroActivity intro = openProfile("1");
        assertTrue(shows(intro, "三国志战记玩家交流部落"));
        // Group 1 counts 3 people before the member leaves and 2 afterwards, as checked after
        // reopening.
        assertEquals("3", ((android.widget.TextView) intro.findViewById(R.id.person_num_text)).getText().toString());
        intro.findViewById(R.id.logot_View).performClick();
        waitForToast("退出部落成功");
        assertTrue(intro.isFinishing());
        intro = openProfile("1");
        assertEquals("2", ((android.widget.TextView) intro.findViewById(R.id.person_num_text)).getText().toString());
        // Once the user has left the group, the leave control is hidden.
        assertFalse(intro.findViewById(R.id.logot_View).isShown());
    }

    @Test
    public void adminDissolvesGroup() throws Exception {
        login("player02", "123456");
        TribalGroupIntroActivity intro = openProfile("3");
        assertEquals("解散部落", ((android.widget.TextView) intro.findViewById(R.id.edit_tribal_group_text)).getText().toString());
        // For the admin, the same control dissolves the group instead of leaving it, as its label
        // shows.
        intro.findViewById(R.id.logot_View).performClick();
        waitForToast("解散部落成功");
        Intent main = nextStarted(intro);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is told which screen sent it, with an extra set to 1.
        assertEquals(1, main.getIntExtra("TribalGroupIntroActivity", 0));
        // A dissolved group must also drop out of the hot list.
        assertFalse(shows(start(com.renledex.browser.newfram.module.tribal.hotTribalGroup.TribalGroupActivity.class,
                new Intent().putExtra("type_id", "1").putExtra("type_name", "热门部落")), "王者开黑群"));
    }

    @Test
    public void adminRemovesMembers() throws Exception {
        login("player01", "123456");
        TribalGroupIntroActivity intro = openProfile("1");
        intro.findViewById(R.id.more_btn).performClick();
        // Starting the member screen with the intent the profile sent gives it the same group and
        // admin extras.
        TribalGroupMemberActivity members = start(TribalGroupMemberActivity.class, nextStarted(intro));
        View root = members.getWindow().getDecorView();
        waitForText(root, "阿杰");
        assertTrue(shows(members, "成员(2人)"));
        // The menu text switches the list into select mode, and its label becomes "完成"; a second
        // click with a member selected asks for confirmation in a dialog.
        members.findViewById(R.id.menu_text).performClick();
        idle(200);
        assertTrue(shows(members, "完成"));
        near(root, "阿杰", R.id.delete_select_img).performClick();
        idle(200);
        members.findViewById(R.id.menu_text).performClick();
        idle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmation_btn).performClick();
        waitForToast("删除成功！");
        idle(200);
        assertFalse(shows(members, "阿杰"));
        assertTrue(shows(members, "小红"));
        // The "管理" label coming back shows that the list has left select mode.
        assertTrue(shows(members, "管理"));
    }

    @Test
    public void membersCannotManage() throws Exception {
        login("player03", "654321");
        // The group id goes in as an int and the admin flag as the string "0".
        TribalGroupMemberActivity members = start(TribalGroupMemberActivity.class,
                new Intent().putExtra("group_id", 1).putExtra("is_admin", "0"));
        waitForText(members.getWindow().getDecorView(), "小红");
        assertFalse(shows(members, "管理"));
    }

    /** A first answer with the admin and no member list shows the admin, on both screens that ask. */
    @Test
    public void memberAnswerWithoutAListShowsTheAdmin() throws Exception {
        // Set before either screen starts, so that the answer built below is the one these checks
        // read.
        server.unavailable = true;
        TribalGroupMemberActivity members = start(TribalGroupMemberActivity.class,
                new Intent().putExtra("group_id", 1).putExtra("is_admin", "0"));
        TribalGroupIntroActivity intro = start(TribalGroupIntroActivity.class, new Intent().putExtra("group_id", "1"));
        idle(500);
        // admin_list is a single object rather than an array, and no member list is given;
        // member_sum "0" is where "成员(0人)" comes from.
        TribalGroupMemberListModel answer = new Gson().fromJson(
                "{\"data\":{\"member_sum\":\"0\",\"is_admin\":\"0\",\"admin_list\":{\"nickname\":\"部落长\",\"post_sum\":\"3\"}}}",
                TribalGroupMemberListModel.class);
        // mvpPresenter is private on MvpActivity, so reflection is used to reach each screen's
        // presenter and its view callback.
        java.lang.reflect.Field presenter = MvpActivity.class.getDeclaredField("mvpPresenter");
        presenter.setAccessible(true);
        // the intro screen first: the member screen makes the shared answer's list an empty one
        ((TribalGroupIntroPresenter) presenter.get(intro)).mvpView.getGroupMemberData(answer);
        // The strip's last cell opens sharing, as the test below shows, so two items means the
        // admin plus that cell.
        assertEquals(2, ((RecyclerView) intro.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        ((TribalGroupMemberPresenter) presenter.get(members)).mvpView.getGroupMemberData(answer);
        idle(200);
        assertTrue(shows(members, "部落长") && shows(members, "成员(0人)"));
    }

    @Test
    public void adminEditsGroupName() throws Exception {
        login("player01", "123456");
        TribalGroupIntroActivity intro = openProfile("1");
        intro.findViewById(R.id.edit_tribal_group_intro_ll).performClick();
        EditMyTribalGroupActivity edit = start(EditMyTribalGroupActivity.class, nextStarted(intro));
        // The edit screen opens holding the group's current text, which the test then replaces.
        assertTrue(shows(edit, "部落冲突王"));
        ((EditText) edit.findViewById(R.id.editText)).setText("三国老友会");
        edit.findViewById(R.id.btn_text).performClick();
        waitForToast("编辑部落成功！");
        assertTrue(shows(openProfile("1"), "三国老友会"));
    }

    @Test
    public void sharesGroupFromMembersStrip() throws Exception {
        login("player03", "654321");
        TribalGroupIntroActivity intro = openProfile("1");
        RecyclerView strip = (RecyclerView) intro.findViewById(R.id.recycler_view);
        // The strip's last child is the share cell; its intent carries the group's name and its id
        // as an int.
        strip.getChildAt(strip.getChildCount() - 1).performClick();
        Intent share = nextStarted(intro);
        assertEquals("三国战友会", share.getStringExtra(ShareTribalGroupActivity.KEY_GROUP_NAME));
        assertEquals(1, share.getIntExtra(ShareTribalGroupActivity.KEY_GROUP_ID, 0));
        ShareTribalGroupActivity activity = start(ShareTribalGroupActivity.class, share);
        activity.findViewById(R.id.share_weixin_view).performClick();
        waitForToast("WEIXIN 分享成功啦");
    }
}
