/*
 * Checks the main screen's bottom tabs and its back key. The bar grows to five children once the
 * server answers whether the red-envelope tab is on. Tabs are switched by clicking bar children,
 * and the fragment shown in the content area is checked after each click. A new intent with an
 * INDEX extra brings the main screen back on the given tab. A first back press only warns with a
 * toast and leaves the screen open.
 */
package com.renledex.browser.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.renledex.browser.AppHost;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.main.game.MainGameFragement;
import com.renledex.browser.newfram.module.main.user.UserCenterFragment;
import com.renledex.browser.newfram.module.tribal.MainTribalFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainTabsTest extends AppHost {

    private static Fragment shown(MainActivity main) {
        // The shown tab is whatever fragment currently fills the sub_content container.
        return main.getSupportFragmentManager().findFragmentById(R.id.sub_content);
    }

    @Test
    public void serverSwitchGivesFourTabsThatSwitchScreens() throws Exception {
        // A controller is kept so that a new intent can be sent later to the same activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        final MainActivity main = controller.get();
        final ViewGroup bar = (ViewGroup) main.findViewById(R.id.bottom_navigation_bar);
        // Four tabs and the red-envelope tab once the server's isopen answer comes back.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Five children means the four tabs and the red-envelope tab, which is added only
                // after the server's answer.
                return bar.getChildCount() == 5;
            }
        });
        assertTrue(shows(main, "手游"));
        assertTrue(shown(main) instanceof MainGameFragement);
        // Bar child 3 shows the user center, and child 2 shows the tribal screen.
        bar.getChildAt(3).performClick();
        idle(300);
        assertTrue(shown(main) instanceof UserCenterFragment);
        bar.getChildAt(2).performClick();
        idle(300);
        assertTrue(shown(main) instanceof MainTribalFragment);

        // Another screen brings the main screen back on a given tab.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra(MainActivity.INDEX, 0));
        idle(300);
        assertTrue(shown(main) instanceof MainGameFragement);
    }

    @Test
    public void backAsksForASecondPress() throws Exception {
        MainActivity main = start(MainActivity.class);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first back press warns and leaves the screen open; a second press within a short
        // time is what exits.
        assertTrue(!main.isFinishing());
    }
}
