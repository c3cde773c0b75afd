package com.renledex.browser.old;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.WelcomActivity;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class OldStartTest extends OldScreens {

    /** A first run shows the four guide pages until the button; later runs show the splash
     * for 3.5 seconds; both go on to the main screen. */
    @Test
    public void guideOnFirstRunThenSplash() {
        WelcomActivity first = start(WelcomActivity.class);
        assertEquals(4, ((ViewPager) first.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.GONE, first.findViewById(R.id.welcome_imageview).getVisibility());
        Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNull(nextStarted(first));
        enterFromLastPage(first);
        assertEquals(MainActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        // The stand-in for Cocos Play reports the engine absent.
        assertFalse(AppConf.isCocosAvailable);

        WelcomActivity later = start(WelcomActivity.class);
        assertEquals(View.GONE, later.findViewById(R.id.welcome_point).getVisibility());
        Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(nextStarted(later));
        Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(MainActivity.class.getName(), nextStarted(later).getComponent().getClassName());
    }

    /** The start image the server offered is kept for the next run, where a tap opens its page
     * above the main screen. */
    @Test
    public void savedStartImageOpensItsPage() throws Exception {
        final WelcomActivity first = start(WelcomActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new File(AppConf.getLoadingDataFileDirs(first)).exists();
            }
        });
        enterFromLastPage(first);
        nextStarted(first);

        WelcomActivity later = start(WelcomActivity.class);
        assertEquals(View.VISIBLE, later.findViewById(R.id.welcome_imageview).getVisibility());
        later.findViewById(R.id.welcome_imageview).performClick();
        // The last started comes first: the page opens above the main screen.
        Intent page = nextStarted(later);
        assertEquals(XWalkViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("", page.getStringExtra("URL_KEY"));
        assertEquals(MainActivity.class.getName(), nextStarted(later).getComponent().getClassName());
        Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNull(nextStarted(later));
    }

    /** Pages the guide to its end, where the enter button shows, and taps it. */
    static void enterFromLastPage(WelcomActivity welcome) {
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
        for (int page = 1; page < 4; page++) {
            pager.setCurrentItem(page);
            idle(300);
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.welcom_item_layout_btn);
            if (button.getVisibility() == View.VISIBLE) {
                button.performClick();
            }
        }
        idle(100);
    }
}
