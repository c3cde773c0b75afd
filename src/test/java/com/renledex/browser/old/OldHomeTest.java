/*
 * Robolectric tests for the older home screen: once it has loaded, the banner, the recommended
 * grid and the new-games list hold data, and each of its buttons starts the screen it names. They
 * also check that recreating the screen leaves the process running and that games played from the
 * grid come back in the recently-played row. Each test builds the screen through the inherited
 * helpers, waits for loading, then reads adapters and started intents rather than drawn rows.
 */
package com.renledex.browser.old;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.ClassifyActivity;
import com.renledex.browser.game7724.activity.GamePlayActivity;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.activity.MainActivity;
import com.renledex.browser.game7724.activity.MainGiftActivity;
import com.renledex.browser.game7724.activity.NewGamesActivity;
import com.renledex.browser.game7724.activity.OlineNewHotGamesActivity;
import com.renledex.browser.game7724.activity.RankingGamesActivity;
import com.renledex.browser.game7724.activity.SearchGameActivity;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.widget.AutoScrollViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OldHomeTest extends OldScreens {

    /** The old home shows the banner, the recommended grid and the new games, and its
     * buttons open the screens they name. */
    @Test
    public void homeShowsListsAndOpensScreens() {
        MainActivity main = start(MainActivity.class);
        idle(1500);
        // Only a non-empty banner adapter is required here; which images it holds is not checked.
        assertTrue(((AutoScrollViewPager) main.findViewById(R.id.autoScrollViewPager_gallery)).getAdapter().getCount() > 0);
        // Item 0 of the grid adapter must be a RecommendationModel, or the cast throws before the
        // name is compared.
        assertEquals("欢乐斗地主", ((RecommendationModel) ((GridView) main.findViewById(R.id.grid_view)).getAdapter().getItem(0)).game_name);
        // The name is read from the list's adapter, so the first new game counts even when its row
        // is not laid out.
        assertEquals("塔防英雄", gameNames((ListView) main.findViewById(R.id.newgames_recyclerview)).get(0));

        // The two arrays run in parallel: buttons[i] must start screens[i], so a button added to
        // one array needs its screen at the same index in the other.
        int[] buttons = {R.id.user_center, R.id.main_search, R.id.newgames_recommendation_more, R.id.new_game_main,
                R.id.hot_game_main, R.id.classify_game_main, R.id.online_game_main};
        Class<?>[] screens = {LoginNewActivity.class, SearchGameActivity.class, NewGamesActivity.class, MainGiftActivity.class,
                RankingGamesActivity.class, ClassifyActivity.class, OlineNewHotGamesActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Each click's started intent is checked before the next click.
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
    }

    /** The system recreating the old home (a rotation) leaves the process running. */
    @Test
    public void recreatedHomeKeepsTheProcess() {
        // setup takes the activity to resumed, then recreate tears it down and builds it again, as
        // a rotation does.
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        // Robolectric's ShadowProcess records the pids passed to Process.killProcess, so this
        // fails if recreation killed the app's own process.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** A game opened from the grid starts its play screen, which keeps it in the
     * played list; back home, the recently-played row shows it, once, however often it is played. */
    @Test
    public void playedGamesShowInRecentRow() throws Exception {
        login("player01", "123456");
        // The controller is kept so the same activity can be paused and resumed after the games
        // are played.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle(1500);
        // Before anything is played, the recently-played title is not on screen.
        assertFalse(shows(main, "最近玩过"));
        GridView grid = (GridView) main.findViewById(R.id.grid_view);
        // Two rounds of positions 1 then 0, so each of the first two grid games is played twice
        // and position 0 is the last played.
        for (int n = 0; n < 2; n++) {
            for (int position = 1; position >= 0; position--) {
                // The id passed equals the position.
                grid.performItemClick(grid.getChildAt(position), position, position);
                Intent play = nextStarted(main);
                assertEquals(GamePlayActivity.class.getName(), play.getComponent().getClassName());
                // The play screen is started on the grid's own intent so it sees which game was
                // chosen.
                start(GamePlayActivity.class, play);
            }
        }
        // Pause then resume gives the home its chance to rebuild the recent row from the played
        // list.
        controller.pause().resume();
        idle(200);
        // Newest first and no repeats: position 0 (the grid's first game, 欢乐斗地主, checked above)
        // leads, then position 1, each shortened with "..." and shown once despite two plays.
        assertEquals("[欢乐斗地..., 三国志战...]", texts(main.findViewById(R.id.play_laster_layout_im)).toString());
    }
}
