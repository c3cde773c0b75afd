/*
 * Robolectric tests for the game list screens: the combined new-games and open-servers screen and
 * its two separate screens, the logged-in player's collected games with both ways of removing
 * them, and the collection screen's two tabs. waitShows wraps the wait-for-text step for any
 * activity. The collected-games test removes both of the player's collected games and ends by
 * expecting none to be listed on a fresh screen.
 */
package com.renledex.browser.game;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.AppHost;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.game.GameNewServiceActivity;
import com.renledex.browser.newfram.module.game.MyGameListActivity;
import com.renledex.browser.newfram.module.game.college.MyCollegeGameActivity;
import com.renledex.browser.newfram.module.game.newg.GameNewActivity;
import com.renledex.browser.newfram.module.game.service.GameServiceActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h1400dp")
public class GameListsTest extends AppHost {

    /**
     * Takes any Activity so every list screen here can share it.
     */
    static void waitShows(final android.app.Activity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows(activity, text);
            }
        });
    }

    @Test
    public void newGamesAndOpenServers() throws Exception {
        GameNewServiceActivity both = start(GameNewServiceActivity.class);
        // Coming soon (with its date) and released games.
        waitShows(both, "星际争霸战");
        waitShows(both, "挂机修仙");
        ((TabLayout) both.findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitShows(both, "1服·龙腾");

        GameNewActivity news = start(GameNewActivity.class);
        waitShows(news, "星际争霸战");
        waitShows(news, "挂机修仙");
        GameDetailTest.clickText(news.getWindow().getDecorView(), "挂机修仙");
        Intent detail = nextStarted(news);
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The new-games row passes the game's id, 10 here, as GID_KEY for the detail screen.
        assertEquals("10", detail.getStringExtra("GID_KEY"));

        GameServiceActivity servers = start(GameServiceActivity.class);
        waitShows(servers, "今天开服");
        waitShows(servers, "1服·龙腾");
    }

    @Test
    public void collectedGamesAndUncollect() throws Exception {
        login("player01", "123456");
        final MyGameListActivity mine = start(MyGameListActivity.class);
        waitShows(mine, "仙侠奇缘");
        assertTrue(shows(mine, "三国志战记"));
        PullToRefreshRecyclerView list = (PullToRefreshRecyclerView) mine.findViewById(R.id.ptrrv);
        // A long press on the first row asks to uncollect it, and confirmation_btn on the latest
        // dialog confirms.
        list.getRecyclerView().getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmation_btn).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Comparing the two booleans with != holds only when exactly one game is left:
                // true != true is false before, true != false is true after, whichever row was
                // first.
                return shows(mine, "仙侠奇缘") != shows(mine, "三国志战记");
            }
        });
        // Remembers which game remains, since the row order is not assumed.
        final String left = shows(mine, "仙侠奇缘") ? "仙侠奇缘" : "三国志战记";
        // Edit mode: select the remaining one and delete it.
        View edit = mine.findViewById(R.id.menu_text);
        // The first menu tap enters edit mode, the row tap selects it, and the second menu tap
        // asks to delete the selection.
        edit.performClick();
        idle(200);
        list.getRecyclerView().getChildAt(0).performClick();
        idle(200);
        edit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmation_btn).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !shows(mine, left);
            }
        });
        // The server holds it.
        MyGameListActivity again = start(MyGameListActivity.class);
        // A fixed idle is used because the check is for absence: waiting for the text to be
        // missing would pass at once, before the list had loaded.
        idle(1500);
        assertFalse(shows(again, "仙侠奇缘") || shows(again, "三国志战记"));
    }

    @Test
    public void collectionTabsShowH5AndMobileGames() throws Exception {
        login("player01", "123456");
        MyCollegeGameActivity college = start(MyCollegeGameActivity.class);
        waitShows(college, "仙侠奇缘");
        ((TabLayout) college.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab 1 holds the mobile games, tab 0 the H5 ones.
        waitShows(college, "王者荣光");
    }
}
