/*
 * Robolectric tests for the game detail screen: collecting, commenting, replying, liking, sharing,
 * screenshots, starting play and its tabs, each checked through toasts, started intents or text
 * read back from the test server. open, waitToast and clickText are shared with the other test
 * classes in this package; clickText relies on find, a depth-first search of the view tree for
 * visible text. Tests that change server data open a fresh detail screen afterwards, so the check
 * reads stored state rather than what the old screen drew.
 */
package com.renledex.browser.game;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.AppHost;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.game.GameStartPlayActivity;
import com.renledex.browser.newfram.module.game.PicBrowserActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h1400dp")
public class GameDetailTest extends AppHost {

    /**
     * Starts the detail screen for a game id and waits until the given text appears, so callers
     * get a screen whose data has loaded; the text must be one the loaded data shows.
     */
    static GameDetailActivity open(String gid, final String shown) throws Exception {
        final GameDetailActivity detail = start(GameDetailActivity.class, new Intent().putExtra("GID_KEY", gid));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows(detail, shown);
            }
        });
        return detail;
    }

    /**
     * Compares only the latest toast, so an older toast with the same text counts if nothing newer
     * appeared; in collectAndUncollect each wait follows a toast with different text, which keeps
     * them apart.
     */
    static void waitToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void collectAndUncollect() throws Exception {
        // Collecting needs a user; without one the screen sends the guest to login, as the
        // coming-game test checks.
        login("player02", "123456");
        GameDetailActivity detail = open("1", "策略性很强");
        detail.findViewById(R.id.collect_view).performClick();
        waitToast("收藏成功");
        // The same view toggles: a second tap on a collected game uncollects it.
        detail.findViewById(R.id.collect_view).performClick();
        waitToast("取消收藏成功");
        // The server holds it: collecting again succeeds once more.
        detail = open("1", "策略性很强");
        detail.findViewById(R.id.collect_view).performClick();
        waitToast("收藏成功");
    }

    @Test
    public void commentReplyAndLike() throws Exception {
        login("player02", "123456");
        final GameDetailActivity detail = open("1", "新手求带");
        // Opens the comment input whose edit_text and send_btn are used below.
        detail.findViewById(R.id.comment_Btn_Text).performClick();
        final EditText edit = (EditText) detail.findViewById(R.id.edit_text);
        edit.setText("画面很精致");
        detail.findViewById(R.id.send_btn).performClick();
        // The answer empties the edit box (which shows the text until then) and lists the comment.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return edit.length() == 0 && shows(detail, "画面很精致");
            }
        });

        // row searches only the RecyclerView's current children for the text.
        View row = row(detail, "新手求带");
        // Tapping a comment row turns the next send into a reply to it, which the hint prefix
        // confirms.
        row.performClick();
        assertTrue(edit.getHint().toString().startsWith("回复"));
        edit.setText("我带你");
        detail.findViewById(R.id.send_btn).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A reply is listed as the replier's name, a colon and the text.
                return shows(detail, "小红:我带你");
            }
        });

        // The row is looked up again because the list redraws after the reply, and RecyclerView
        // may rebind the old child to another comment.
        row(detail, "新手求带").findViewById(R.id.praise_text).performClick();
        waitToast("点赞成功");
        // Read back from the server: the reply and the new comment are on a fresh page.
        GameDetailActivity again = open("1", "我带你");
        assertTrue(shows(again, "画面很精致"));
    }

    @Test
    public void shareScreenshotsAndPlay() throws Exception {
        GameDetailActivity detail = open("1", "三国志战记");
        // Sharing needs no login; the share intent carries the game name as KEY_TITLE.
        detail.findViewById(R.id.share_view).performClick();
        Intent share = nextStarted(detail);
        assertEquals("三国志战记", share.getStringExtra("KEY_TITLE"));
        LinearLayout pics = (LinearLayout) detail.findViewById(R.id.pic_view);
        // Child 1 is the second screenshot thumbnail in pic_view.
        pics.getChildAt(1).performClick();
        Intent viewer = nextStarted(detail);
        assertEquals(PicBrowserActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(3, viewer.getStringArrayListExtra("picList").size());
        // The row follows the order the pictures finished loading in.
        assertTrue(viewer.getIntExtra("index", -1) >= 0);
        // Login happens only here, after the screen has loaded, just before the start button is
        // tapped; the play screen receives the same id as game_id.
        login("player01", "123456");
        detail.findViewById(R.id.start_game_btn).performClick();
        Intent play = nextStarted(detail);
        assertEquals(GameStartPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("1", play.getStringExtra("game_id"));
    }

    @Test
    public void comingGameCannotStartAndGuestsAreSentToLogin() throws Exception {
        // Game 13 is not yet released: its start button shows the not-released text and is
        // disabled, while a want-to-play count is shown.
        GameDetailActivity coming = open("13", "星际争霸战");
        TextView button = (TextView) coming.findViewById(R.id.start_game_btn);
        assertEquals("暂未上线", button.getText().toString());
        assertFalse(button.isEnabled());
        assertTrue(shows(coming, "人想玩"));
        // A guest tapping collect is sent to the login screen instead.
        coming.findViewById(R.id.collect_view).performClick();
        assertEquals(LoginNewActivity.class.getName(), nextStarted(coming).getComponent().getClassName());
        // A stand-alone game has no tab strip.
        GameDetailActivity alone = open("2", "萌宠消消乐");
        // isShown is false when the view or any ancestor is not visible, so this holds however the
        // strip is hidden.
        assertFalse(alone.findViewById(R.id.tabLayout).isShown());
    }

    @Test
    public void tabsShowGiftsArticlesAndServers() throws Exception {
        final GameDetailActivity detail = open("1", "三国志战记");
        TabLayout tabs = (TabLayout) detail.findViewById(R.id.tabLayout);
        // Entry i belongs to tab i + 1; tab 0 is not checked here.
        String[] expected = {"三国志战记新手礼包", "开局如何选将", "1服·龙腾"};
        for (int i = 0; i < expected.length; i++) {
            tabs.getTabAt(i + 1).select();
            // Copied into a final local so the anonymous Callable can capture it.
            final String text = expected[i];
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return shows(detail, text);
                }
            });
        }
    }

    /** Taps the row that shows the text, as a finger on it would. */
    static void clickText(View root, String text) {
        // The text must be visible somewhere under root for find to return a view.
        View v = find(root, text);
        // Walks up parents because the matching TextView need not be clickable while a row
        // containing it is.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View root, String text) {
        // Matches by containment, depth-first in child order, skipping views not shown; on the
        // article screen, for example, both the short title and the full title containing it would
        // match, and the first reached wins.
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only rows laid out as children are searched, so a comment outside the laid-out area is not
     * found; failing with AssertionError names the missing text.
     */
    private static View row(GameDetailActivity detail, String text) {
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.comment_RecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no comment " + text);
    }
}
