/*
 * Exercises the home screen that follows the splash. Most tests enter through StartTest.launch,
 * which hands over the splash's prefetched lists. One starts the main screen bare, as when a game
 * screen closes back to it. The tests scroll the pull-to-refresh list to each section, tap header
 * buttons and game rows, and read back the intent each tap started. The change-batch button and
 * pull-to-refresh change the game rows, and played games, recorded by opening the play screen, can
 * be deleted by long press. The screen is set tall, 1400dp, so more sections are laid out at once.
 */
package com.renledex.browser.home;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.AppHost;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.newfram.module.event.EventListActivity;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.game.GameNewServiceActivity;
import com.renledex.browser.newfram.module.game.GameStartPlayActivity;
import com.renledex.browser.newfram.module.gift.MainGiftActivity;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.main.classify.MainNewClassifyListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h1400dp")
public class HomeTest extends AppHost {

    /**
     * Clicks the view and returns the class name of the screen that click started.
     */
    private static String opens(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return nextStarted(main).getComponent().getClassName();
    }

    @Test
    public void homeShowsSectionsAndItsButtonsOpenTheirScreens() throws Exception {
        MainActivity main = StartTest.launch();
        scrollTo(main, "最新游戏");
        scrollTo(main, "塔防英雄");
        scrollTo(main, "热门游戏");
        // Scrolling back to the top brings the header buttons on screen again before they are
        // clicked.
        list(main).scrollToPosition(0);
        idle(200);
        assertEquals(GameNewServiceActivity.class.getName(), opens(main, R.id.main_game_new_view));
        assertEquals(MainGiftActivity.class.getName(), opens(main, R.id.main_game_rank_view));
        assertEquals(EventListActivity.class.getName(), opens(main, R.id.main_game_activity_view));
        main.findViewById(R.id.main_game_service_view).performClick();
        Intent alone = nextStarted(main);
        assertEquals(MainNewClassifyListActivity.class.getName(), alone.getComponent().getClassName());
        // The fourth button opens the category list for the fixed category id 51.
        assertEquals("51", alone.getStringExtra("ID_KEY"));
    }

    @Test
    public void changeBatchShowsTheNextGamesAndPullStartsAgain() throws Exception {
        final MainActivity main = StartTest.launch();
        assertTrue(shows(main, "欢乐斗地主"));
        // The change-batch button swaps the shown games, so the first batch's 欢乐斗地主 is expected to
        // disappear.
        main.findViewById(R.id.ll_more_replase).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !shows(main, "欢乐斗地主");
            }
        });
        assertTrue(shows(main, "梦幻餐厅"));
        // A pull to refresh starts again from the first batch.
        pull(main.findViewById(R.id.ptrrv));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows(main, "欢乐斗地主");
            }
        });
    }

    /** A finger pulling the list down from its top and letting go. */
    public static void pull(View layout) {
        // Every event shares the down time t, and its event time rises with the finger: down at
        // y=50, twenty moves from y=60 to y=1200 in 60-pixel steps at t+60 to t+1200, and up at
        // t+1300. The 1150-pixel drag is meant to pass the refresh threshold.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 1200; y += 60) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, 1200, 0));
        idle(100);
    }

    @Test
    public void homeWithoutPrefetchedDataLoadsEverySection() throws Exception {
        // As when a game screen closes back to the main screen: no lists come with the intent.
        final MainActivity main = start(MainActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows(main, "欢乐斗地主");
            }
        });
        // The extra wait lets the later section requests finish before scrolling, since the first
        // rows can show before the rest.
        idle(1000);
        scrollTo(main, "最新游戏");
        scrollTo(main, "塔防英雄");
        scrollTo(main, "猜你喜欢");
    }

    @Test
    public void gameRowOpensDetailAndPlayNeedsLogin() throws Exception {
        MainActivity main = StartTest.launch();
        View row = rowOf(main, "欢乐斗地主");
        row.performClick();
        Intent detail = nextStarted(main);
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The 欢乐斗地主 row opens the game detail for game id 5.
        assertEquals("5", detail.getStringExtra("GID_KEY"));
        // The row's play button needs a login; the user is logged out here, so it opens the login
        // screen.
        row.findViewById(R.id.btn_text).performClick();
        assertEquals(LoginNewActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void playedGamesShowAndDeleteOneByOne() throws Exception {
        login("player01", "123456");
        // Three games played, newest first in the row.
        for (String id : new String[]{"1", "2", "3"}) {
            // Opening the play screen records the game as played; each one is finished before the
            // next is opened.
            GameStartPlayActivity play = start(GameStartPlayActivity.class, new Intent().putExtra("game_id", id));
            idle(1000);
            play.finish();
        }
        MainActivity main = StartTest.launch();
        RecyclerView played = (RecyclerView) main.findViewById(R.id.played_Game_RecyclerView);
        assertTrue(main.findViewById(R.id.played_Game_View).isShown());
        assertEquals(3, played.getAdapter().getItemCount());
        // Delete the first (game 3), then the one now second (game 1): game 2 stays.
        deletePlayed(played, 0);
        deletePlayed(played, 1);
        assertEquals(1, played.getAdapter().getItemCount());
        played.getChildAt(0).performClick();
        assertEquals("2", nextStarted(main).getStringExtra("game_id"));
    }

    /**
     * The waits let the list lay out around each delete, since findViewByPosition returns null for
     * a position that is not laid out.
     */
    private static void deletePlayed(RecyclerView played, int position) {
        idle(200);
        played.getLayoutManager().findViewByPosition(position).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmation_btn).performClick();
        idle(200);
    }

    private static RecyclerView list(MainActivity main) {
        return ((PullToRefreshRecyclerView) main.findViewById(R.id.ptrrv)).getRecyclerView();
    }

    /** Scrolls the home list down until the text shows. */
    private static void scrollTo(MainActivity main, String text) {
        // At most twenty steps of 300 pixels are taken, so a section more than 6000 pixels down
        // fails the assert that follows.
        for (int i = 0; i < 20 && !shows(main, text); i++) {
            list(main).scrollBy(0, 300);
            idle(100);
        }
        assertTrue(text, shows(main, text));
    }

    /**
     * Only rows attached to the list are searched, so the game must be on screen already.
     */
    private static View rowOf(MainActivity main, String name) {
        RecyclerView list = list(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (texts(child).contains(name)) {
                return child;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
