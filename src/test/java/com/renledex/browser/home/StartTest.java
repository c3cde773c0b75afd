/*
 * Drives the splash screen and what it leads to. The splash waits two seconds and then starts the
 * main screen, passing its prefetched lists; launch repeats this route for other tests and returns
 * the main screen once games show. Other tests check the skip button, back on the splash, and a
 * saved ad that opens its game. Each case reads the started intents and checks the splash
 * finishes.
 */
package com.renledex.browser.home;

import android.content.Intent;

import com.renledex.browser.AppHost;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.loading.LoadingActivity;
import com.renledex.browser.newfram.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppHost {

    /** The launcher's way in: the splash, its 2-second timer, then the home tab with the games. */
    public static MainActivity launch() throws Exception {
        LoadingActivity loading = start(LoadingActivity.class);
        // 2500 ms passes the splash's 2-second timer with half a second to spare.
        idle(2500);
        Intent next = nextStarted(loading);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        final MainActivity main = start(MainActivity.class, next);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows(main, "欢乐斗地主");
            }
        });
        return main;
    }

    @Test
    public void splashOpensHomeWithTheGames() throws Exception {
        LoadingActivity loading = start(LoadingActivity.class);
        assertTrue(shows(loading, "跳过"));
        idle(2500);
        Intent next = nextStarted(loading);
        assertTrue(loading.isFinishing());
        // The splash hands the prefetched recommendation list to the main screen under
        // RECOMMENT_KEY.
        assertNotNull(next.getParcelableArrayListExtra("RECOMMENT_KEY"));
        MainActivity main = start(MainActivity.class, next);
        idle(1000);
        assertTrue(shows(main, "精品推荐"));
        assertTrue(shows(main, "欢乐斗地主"));
    }

    @Test
    public void skipOpensHomeAtOnce() throws Exception {
        LoadingActivity loading = start(LoadingActivity.class);
        loading.findViewById(R.id.goto_text).performClick();
        idle(100);
        assertEquals(MainActivity.class.getName(), nextStarted(loading).getComponent().getClassName());
        assertTrue(loading.isFinishing());
        // The timer does not open it a second time.
        idle(2200);
        assertEquals(null, nextStarted(loading));
    }

    @Test
    public void backOnTheSplashOpensNothing() throws Exception {
        // The controller lets the test drive the lifecycle by hand: back press, then pause, stop
        // and destroy before the timer is due.
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        loading.get().onBackPressed();
        loading.pause().stop().destroy();
        idle(2500);
        // Nothing is started even after 2500 ms, so back cancels the timer's start of the main
        // screen.
        assertEquals(null, nextStarted(loading.get()));
    }

    @Test
    public void savedAdOpensItsGame() throws Exception {
        // The first launch saves the server's ad; the next one shows it, and a tap opens its game.
        start(LoadingActivity.class);
        // The wait lets the first splash fetch and save the ad before the second splash starts.
        idle(2500);
        LoadingActivity second = start(LoadingActivity.class);
        second.findViewById(R.id.welcome_imageview).performClick();
        // The ad opens on top of the main screen, started just before it.
        Intent ad = nextStarted(second);
        assertEquals(GameDetailActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("1", ad.getStringExtra("GID_KEY"));
        // The second read returns the main screen, and tapping the ad also closes the splash.
        assertEquals(MainActivity.class.getName(), nextStarted(second).getComponent().getClassName());
        assertTrue(second.isFinishing());
    }
}
