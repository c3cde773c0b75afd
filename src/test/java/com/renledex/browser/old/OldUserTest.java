/*
 * Robolectric tests for the older account screens: the user center and my games while logged in
 * and logged out, returning from a game, settings logout and feedback. Tests that need an account
 * log in before starting the screen. The game test plays the whole round trip by hand: start for
 * result, run the game screen, then hand its result back to the user center.
 */
package com.renledex.browser.old;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.FeedbackActivity;
import com.renledex.browser.game7724.activity.GamePlayActivity;
import com.renledex.browser.game7724.activity.MyBoxActivity;
import com.renledex.browser.game7724.activity.MyGamesActivity;
import com.renledex.browser.game7724.activity.SettingActivity;
import com.renledex.browser.game7724.activity.UserCenterActivity;
import com.renledex.browser.game7724.model.UserInfo;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OldUserTest extends OldScreens {

    /** The user center shows the account, its counts and collected games, and opens my
     * games (the same collection), the card box and the settings. */
    @Test
    public void userCenterShowsAccount() throws Exception {
        login("player01", "123456");
        UserCenterActivity center = start(UserCenterActivity.class);
        idle(1000);
        // The toolbar stands as the action bar (the theme has none).
        assertEquals("个人中心", center.getSupportActionBar().getTitle());
        // The nickname is shown with the uid in parentheses, and 2款 matches the two collected
        // games listed next.
        assertTrue(shows(center, "小明(10001)"));
        assertTrue(shows(center, "2款"));
        assertEquals(Arrays.asList("仙侠奇缘", "三国志战记"), gameNames((ListView) center.findViewById(R.id.lstv)));

        // Parallel arrays: items[i] must start screens[i].
        int[] items = {R.id.mygame_item, R.id.mybox_item, R.id.setting_item};
        Class<?>[] screens = {MyGamesActivity.class, MyBoxActivity.class, SettingActivity.class};
        for (int i = 0; i < items.length; i++) {
            center.findViewById(items[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(center).getComponent().getClassName());
        }
        // My games lists the same two games, in the same order, as the user center's collection.
        MyGamesActivity games = start(MyGamesActivity.class);
        idle(1000);
        assertEquals(Arrays.asList("仙侠奇缘", "三国志战记"), gameNames((ListView) games.findViewById(R.id.lstv)));
    }

    /** Logged out, the user center and my games give way to the login screen. */
    @Test
    public void loggedOutGoesToLogin() {
        UserCenterActivity center = start(UserCenterActivity.class);
        // Logged out, the screen is already finishing right after start, so the redirect happens
        // during startup.
        assertTrue(center.isFinishing());
        assertEquals("com.renledex.browser.game7724.activity.LoginNewActivity", nextStarted(center).getComponent().getClassName());
        // For my games only the finishing is checked; its redirect intent is not read.
        MyGamesActivity games = start(MyGamesActivity.class);
        assertTrue(games.isFinishing());
    }

    /** A game opened from the user center and un-collected there: back in the user center, the
     * list is reloaded without it. */
    @Test
    public void backFromGameReloadsCollection() throws Exception {
        login("player01", "123456");
        UserCenterActivity center = start(UserCenterActivity.class);
        idle(1000);
        ListView list = (ListView) center.findViewById(R.id.lstv);
        // The row at position 1 is tapped; the final check expects only 三国志战记 to be left.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The game is started for a result, and the request code USER_TO_GAME is what marks it as
        // coming from the user center.
        ShadowActivity.IntentForResult play = Shadows.shadowOf(center).getNextStartedActivityForResult();
        assertEquals(UserCenterActivity.USER_TO_GAME, play.requestCode);
        GamePlayActivity game = start(GamePlayActivity.class, play.intent);
        idle(1000);
        game.findViewById(R.id.game_collection_cancel).performClick();
        idle(1000);
        game.findViewById(R.id.classify_new_back).performClick();
        // Robolectric does not pass results back by itself, so the game's result code and intent
        // are handed to the user center here, as if it had returned.
        Shadows.shadowOf(center).receiveResult(play.intent, Shadows.shadowOf(game).getResultCode(), Shadows.shadowOf(game).getResultIntent());
        idle(1000);
        // The same list object is read again, so the reload must have refilled it in place.
        assertEquals(Arrays.asList("三国志战记"), gameNames(list));
    }

    /** Settings log the user out after a confirmation, and open the feedback form, which
     * wants a content and a contact before it sends. */
    @Test
    public void settingsLogoutAndFeedback() throws Exception {
        login("player02", "123456");
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.yjfk_item).performClick();
        assertEquals(FeedbackActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        settings.findViewById(R.id.logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Logout takes effect only after the dialog's confirm button, not on the first tap.
        confirm.findViewById(R.id.confirmation_btn).performClick();
        assertFalse(UserInfo.isLogin());
        assertTrue(settings.isFinishing());

        FeedbackActivity feedback = start(FeedbackActivity.class);
        feedback.findViewById(R.id.inputBtn).performClick();
        // Validation runs in order: empty content is reported first, before the missing contact.
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_edittext)).setText("游戏加载很慢");
        feedback.findViewById(R.id.inputBtn).performClick();
        assertEquals("至少需要填写一种联系方式", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.qqed)).setText("12345678");
        feedback.findViewById(R.id.inputBtn).performClick();
        idle(1000);
        assertEquals("反馈成功，感谢您的支持", ShadowToast.getTextOfLatestToast());
        // A successful send also closes the form.
        assertTrue(feedback.isFinishing());
    }
}
