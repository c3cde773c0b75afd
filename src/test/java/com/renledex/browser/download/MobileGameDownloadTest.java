/*
 * Tests of a mobile game's detail screen and its download button. openDetail starts the screen for
 * a game_id with an empty logo, waits for the info text and then for the button's click listener;
 * DownloadManagerListTest.queue reuses it. The download tests set the network, click the button,
 * call wakeService so the service transfers, and wait for the button to offer install. On mobile
 * data, a consent dialog must be confirmed before a second wake finishes the download. The
 * remaining tests recreate a screen and switch to its gifts tab, checking that each screen keeps
 * its own game's data.
 */
package com.renledex.browser.download;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.module.download.newgame.GameGiftFragment;
import com.renledex.browser.newfram.module.download.newgame.MobileGameDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * A mobile game's detail screen and its download button.
 */
public class MobileGameDownloadTest extends DownloadHost {

    static MobileGameDetailActivity openDetail(String gameId) throws Exception {
        // game_logo is given as an empty string.
        Intent intent = new Intent().putExtra("game_id", gameId).putExtra("game_logo", "");
        MobileGameDetailActivity detail = start(MobileGameDetailActivity.class, intent);
        waitForText(detail, "厂商：");
        // the button acts once the screen has looked up the game's download row
        final View button = detail.findViewById(R.id.download_view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return button.hasOnClickListeners();
            }
        });
        return detail;
    }

    @Test
    public void downloadsTheApkAndOffersInstall() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        MobileGameDetailActivity detail = openDetail("6");
        TextView button = (TextView) detail.findViewById(R.id.download_status_text);
        assertTrue(shows(detail, "数独大师") && shows(detail, "88000次下载"));
        // The label carries the file size, for example 下载(12.6M) for game 6.
        waitForText(button, "下载(12.6M)");

        detail.findViewById(R.id.download_view).performClick();
        // The service runs the queued row only when woken, because startService is only recorded.
        wakeService();
        waitForText(button, "安装");

        detail.findViewById(R.id.download_view).performClick();
        // The same button now installs, and its click fires a view intent for the APK.
        Intent install = nextStarted(detail);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The APK lies under download/hezi and is named after the game, with optional digits
        // before .apk.
        assertTrue(apk.getPath().matches(".*/download/hezi/数独大师[0-9]*\\.apk"));
        // 256 * 1024 = 262144 bytes, the full size of the file the server sends.
        assertEquals(256 * 1024, apk.length());
        // the download was reported: the count the screen shows next time has grown
        assertTrue(!shows(openDetail("6"), "88000次下载"));
    }

    @Test
    public void onMobileDataTheDownloadWaitsForConsent() throws Exception {
        // Mobile data, which setNetwork gives the LTE subtype.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        MobileGameDetailActivity detail = openDetail("2");
        TextView button = (TextView) detail.findViewById(R.id.download_status_text);
        waitForText(button, "下载(35.2M)");

        // the screen sees the queued row and pauses it before the service takes it up
        detail.findViewById(R.id.download_view).performClick();
        // Clicking on mobile data leaves the row paused, with the label 继续 instead of progress.
        waitForText(button, "继续");
        // The first wake brings up the consent dialog instead of a transfer.
        wakeService();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您正在使用移动网络下载应用，是否继续？"));
        dialog.findViewById(R.id.confirmation_btn).performClick();
        // After consent, a second wake lets the service run the row through to install.
        wakeService();
        waitForText(button, "安装");
    }

    /** Each open detail screen keeps its own game in its tabs, also when it is built again. */
    @Test
    public void tabsKeepTheirGameAfterAnotherOpens() throws Exception {
        // Built through a controller so the same screen can be recreated later.
        ActivityController<MobileGameDetailActivity> first = Robolectric.buildActivity(MobileGameDetailActivity.class,
                new Intent().putExtra("game_id", "1").putExtra("game_logo", "")).setup();
        waitForText(first.get(), "金币x1000");
        // A second detail screen for another game opens in between.
        openDetail("3");
        first.recreate();
        idle(2000);
        // After recreation, the first screen still shows game 1's gift and not game 3's.
        assertTrue(shows(first.get(), "金币x1000"));
        assertFalse(shows(first.get(), "银两x50000"));
    }

    @Test
    public void anEmptyNextPageOfGiftsKeepsTheListedOnes() throws Exception {
        MobileGameDetailActivity detail = openDetail("1");
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Page index 2 holds the gifts; the first page's gift text shows it has loaded.
        waitForText(detail, "金币x1000、英雄体验卡x3");
        // Lets further answers, such as the next gifts page, arrive before the check.
        letAnswersArrive();
        View gifts = null;
        // If more than one gifts fragment exists, the last one found is checked.
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GameGiftFragment) {
                gifts = fragment.getView();
            }
        }
        assertTrue(texts(gifts).contains("金币x1000、英雄体验卡x3"));
        // The empty-results view stays hidden although the next page added nothing.
        assertFalse(gifts.findViewById(R.id.com_no_results_view).isShown());
    }
}
