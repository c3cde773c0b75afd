/*
 * Checks the unread-message dot on the user center, the message pages, feedback sent from a reply,
 * notice paging, real-name certification and sharing, each run against the test server after a
 * LoginTest login. Tests that follow the dot build MainActivity through an ActivityController,
 * because the dot changes only after a pause and resume of the main screen, which start() gives no
 * handle to drive. The dot's state depends on what the message screens have shown and on the saved
 * red-dot times file, so each test reads or writes those before resuming. waitForShown, waitForDot
 * and clickText with find poll for and tap on-screen texts, since the lists fill in after network
 * replies.
 */
package com.renledex.browser.user;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.AppHost;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.share.ShareActivity;
import com.renledex.browser.game7724.utils.FileUtil;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.main.user.CustomerFeedbackActivity;
import com.renledex.browser.newfram.module.main.user.MyMsgActivity;
import com.renledex.browser.newfram.module.main.user.UserCertificationActivity;
import com.renledex.browser.newfram.module.main.user.UserCertificationOkActivity;
import com.renledex.browser.newfram.module.main.user.UserEditInfoActivity;
import com.renledex.browser.newfram.module.main.user.UserEditNicknameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MessagesTest extends AppHost {

    /**
     * Polls until the activity shows the text; shows comes from AppHost.
     */
    private static void waitForShown(final android.app.Activity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows(activity, text);
            }
        });
    }

    /**
     * Polls because the dot is updated only after the resume's request comes back.
     */
    private static void waitForDot(final View dot, final int visibility) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dot.getVisibility() == visibility;
            }
        });
    }

    @Test
    public void feedbackFromAReplyLightsTheDotUntilRead() throws Exception {
        // Kept as a controller so the test can pause and resume the main screen, which is what
        // makes the user center look at the dot again.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View center = LoginTest.loginFromUserCenter(main, "player01", "123456");
        idle(1000);
        View dot = center.findViewById(R.id.red_dot_img);
        // Right after login nothing is unread, so the dot starts hidden.
        assertEquals(View.INVISIBLE, dot.getVisibility());

        sendFeedbackFromAReply(main, center);

        // The feedback just sent is newer than what was last read, so after the resume the dot
        // turns visible.
        controller.pause().resume();
        waitForDot(dot, View.VISIBLE);
        center.findViewById(R.id.user_center_my_msg_view).performClick();
        MyMsgActivity again = start(MyMsgActivity.class, nextStarted(main));
        // With unread feedback, my messages opens on page index 2, the page where the reply list
        // appeared during sendFeedbackFromAReply.
        assertEquals(2, ((ViewPager) again.findViewById(R.id.viewPager)).getCurrentItem());
        waitForShown(again, "礼包领不到");
        // Having shown the new feedback counts as read, so the next resume hides the dot.
        controller.pause().resume();
        waitForDot(dot, View.INVISIBLE);
    }

    @Test
    public void readingANewNoticeClearsTheDot() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View center = LoginTest.loginFromUserCenter(main, "player01", "123456");
        idle(1000);
        // The saved times predate the newest notice, as when one has come since the last look.
        RedDotModel saved = (RedDotModel) FileUtil.readFromLocal(AppConf.getRedDotFileDirs(main));
        saved.getData().setLastSysMsgTime(0);
        FileUtil.serialize2Local(saved, AppConf.getRedDotFileDirs(main));
        controller.pause().resume();
        View dot = center.findViewById(R.id.red_dot_img);
        waitForDot(dot, View.VISIBLE);
        center.findViewById(R.id.user_center_my_msg_view).performClick();
        MyMsgActivity msg = start(MyMsgActivity.class, nextStarted(main));
        // With an unread notice, my messages opens on page index 0 rather than the feedback page.
        assertEquals(0, ((ViewPager) msg.findViewById(R.id.viewPager)).getCurrentItem());
        controller.pause().resume();
        waitForDot(dot, View.INVISIBLE);
    }

    /** Opens the feedback replies in my messages, taps a reply and sends feedback from there. */
    private static void sendFeedbackFromAReply(MainActivity main, View center) throws Exception {
        center.findViewById(R.id.user_center_my_msg_view).performClick();
        MyMsgActivity msg = start(MyMsgActivity.class, nextStarted(main));
        // The first page's notice is awaited before switching so that the pager has loaded before
        // page 2 is chosen.
        waitForShown(msg, "积分商城上线啦");
        ((ViewPager) msg.findViewById(R.id.viewPager)).setCurrentItem(2);
        waitForShown(msg, "我们已优化加载速度");
        // Each reply item shows the user's feedback, a newline, then the reply prefix, followed by
        // the reply text matched above.
        assertTrue(shows(msg, "游戏加载有点慢\n客服回复："));
        clickText(msg, "我们已优化加载速度");
        // Tapping a reply opens the feedback form, started from the messages screen rather than
        // from main.
        CustomerFeedbackActivity feedback = start(CustomerFeedbackActivity.class, nextStarted(msg));
        ((EditText) feedback.findViewById(R.id.content_EditText)).setText("礼包领不到");
        ((EditText) feedback.findViewById(R.id.contact_EditText)).setText("qq 123456");
        feedback.findViewById(R.id.btn_text).performClick();
        LoginTest.waitForFinishOrToast(feedback);
        assertTrue(feedback.isFinishing());
        assertEquals("反馈成功，感谢您的支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileEditKeepsNewMessagesUnread() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View center = LoginTest.loginFromUserCenter(main, "player01", "123456");
        idle(1000);
        // This leaves feedback newer than the last read, as in the first test, before the profile
        // is edited.
        sendFeedbackFromAReply(main, center);
        center.findViewById(R.id.user_center_login_view).performClick();
        UserEditInfoActivity info = start(UserEditInfoActivity.class, nextStarted(main));
        info.findViewById(R.id.user_edit_info_nickname_view).performClick();
        UserEditNicknameActivity nickname = start(UserEditNicknameActivity.class, nextStarted(info));
        ((EditText) nickname.findViewById(R.id.editText)).setText("新昵称");
        nickname.findViewById(R.id.btn_text).performClick();
        LoginTest.waitForFinishOrToast(nickname);
        assertTrue(nickname.isFinishing());

        controller.pause().resume();
        // Editing the nickname does not count as reading, so the dot still lights after the
        // resume.
        waitForDot(center.findViewById(R.id.red_dot_img), View.VISIBLE);
    }

    /** Clicks the item view that holds the given text. */
    private static void clickText(android.app.Activity activity, String text) {
        // The match is usually a TextView inside a list item; climbing to the direct child of the
        // RecyclerView reaches the item view, whose click the list handles. If no shown TextView
        // holds the text, find returns null and the loop throws NullPointerException.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first, pre-order search that returns the first TextView that is shown and whose text
     * contains the given substring; hidden views and other types are skipped, and null comes back
     * when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void scrollingToTheEndShowsTheNextPageOfNotices() throws Exception {
        MainActivity main = start(MainActivity.class);
        View center = LoginTest.loginFromUserCenter(main, "player03", "654321");
        center.findViewById(R.id.user_center_my_msg_view).performClick();
        MyMsgActivity msg = start(MyMsgActivity.class, nextStarted(main));
        waitForShown(msg, "积分商城上线啦");
        final RecyclerView list = ((PullToRefreshRecyclerView) msg.findViewById(R.id.ptrrv)).getRecyclerView();
        // For player03 the first page holds 10 notices.
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling to the last item, index 9, triggers the next-page load; the count reaching 11
        // shows that one more notice came back.
        list.scrollToPosition(9);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 11;
            }
        });
        // The eleventh item, index 10, is scrolled to so that it gets bound and its text can be
        // seen.
        list.scrollToPosition(10);
        waitForShown(msg, "新手任务8已开放");
    }

    @Test
    public void realNameCertificationShowsTheBadgeAndTheMaskedNumber() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        final View center = LoginTest.loginFromUserCenter(main, "player01", "123456");
        idle(1000);
        center.findViewById(R.id.user_center_certification_view).performClick();
        UserCertificationActivity cert = start(UserCertificationActivity.class, nextStarted(main));
        ((EditText) cert.findViewById(R.id.current_name_editText)).setText("张三");
        ((EditText) cert.findViewById(R.id.new_num_editText)).setText("11010519491231002X");
        // a submission that fails is told, and its progress dialog goes
        server.unavailable = true;
        cert.findViewById(R.id.btn_text).performClick();
        LoginTest.waitForFinishOrToast(cert);
        assertEquals("Service Unavailable", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The same filled form is submitted again once the server answers, which succeeds and
        // shows the ll_conten_ok layout.
        server.unavailable = false;
        cert.findViewById(R.id.btn_text).performClick();
        LoginTest.waitForFinishOrToast(cert);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(cert.findViewById(R.id.ll_conten_ok).isShown());

        // The certified badge on the user center appears only after a resume.
        controller.pause().resume();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return center.findViewById(R.id.ok_certified_ll).isShown();
            }
        });
        center.findViewById(R.id.user_center_certification_view).performClick();
        UserCertificationOkActivity ok = start(UserCertificationOkActivity.class, nextStarted(main));
        // The ID number is masked to its first three and last four characters with 11 stars in
        // between, so all 18 characters are accounted for: "11010519491231002X" becomes
        // "110***********002X".
        waitForShown(ok, "110***********002X");
        assertTrue(shows(ok, "张三"));
    }

    @Test
    public void shareToWeChatIsCountedAndCloses() throws Exception {
        // ShareActivity reads the title, content and URL from these extras.
        Intent intent = new Intent();
        intent.putExtra("KEY_TITLE", "好玩的游戏");
        intent.putExtra("KEY_CONTENT", "快来一起玩");
        intent.putExtra("KEY_URL", server.getBaseUrl() + "app/v2/html/game?id=1");
        ShareActivity share = start(ShareActivity.class, intent);
        share.findViewById(R.id.share_weixin_view).performClick();
        idle(300);
        // The success toast and finishing are checked straight after the idle, while the server's
        // share record is polled below.
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.rows("shares").size() == 1;
            }
        });
        // The recorded share carries source "1" for this share to WeChat.
        assertEquals("1", server.rows("shares").get(0).get("source").getAsString());
    }
}
