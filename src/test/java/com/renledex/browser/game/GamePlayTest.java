/*
 * Robolectric tests for the game play screen, which hosts the H5 game in an XWalkView whose first
 * child is a WebView; loaded reads that WebView's last loaded URL and play waits until it is set.
 * They cover login cookies and play history, the floating panel with user info, gifts and VIP
 * gifts, gift counts refreshing, sharing and desktop shortcuts triggered from the page, payment
 * and an off-shelf game. Some steps change server state through a direct request to the test
 * server, so the panel has to fetch again to show it.
 */
package com.renledex.browser.game;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.AppHost;
import com.renledex.browser.R;
import com.renledex.browser.game7724.db.DBManager;
import com.renledex.browser.game7724.model.LogoutJavaScriptInterface;
import com.renledex.browser.game7724.weixinpay.WeixinPayActivity;
import com.renledex.browser.gift.GiftHost;
import com.renledex.browser.newfram.module.game.GameStartPlayActivity;
import com.renledex.browser.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.xwalk.core.XWalkView;

import java.net.URL;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h1400dp")
public class GamePlayTest extends AppHost {

    /**
     * Starts play with IS_SHOW_MAIN_KEY false and orientation "0", and returns only once the game
     * page URL has been loaded.
     */
    static GameStartPlayActivity play(String gameId) throws Exception {
        final GameStartPlayActivity play = start(GameStartPlayActivity.class, new Intent()
                .putExtra("game_id", gameId).putExtra("IS_SHOW_MAIN_KEY", false).putExtra("SCREEN_ORIENTATION_KEY", "0"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return loaded(play) != null;
            }
        });
        return play;
    }

    static String loaded(GameStartPlayActivity play) {
        XWalkView xwalk = (XWalkView) play.findViewById(R.id.xwalk_view);
        // Null until the WebView has loaded a URL, which play relies on; after a javascript: call
        // it returns that call instead.
        return Shadows.shadowOf((WebView) xwalk.getChildAt(0)).getLastLoadedUrl();
    }

    /**
     * Sends a DOWN and an UP at (5, 5) 50 ms apart, so the view's own touch handling runs, which
     * performClick would skip.
     */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void gameLoadsWithLoginCookiesAndGoesIntoHistory() throws Exception {
        login("player01", "123456");
        GameStartPlayActivity play = play("1");
        String url = loaded(play);
        assertEquals(server.getBaseUrl() + "h5/sgzzj/index.html", url);
        // Logging in first leaves cookies stored for the game URL.
        assertNotNull(CookieManager.getInstance().getCookie(url));
        // Starting play records the game in the local history, first entry here.
        assertEquals("1", new DBManager(play).query().get(0).game_id);
    }

    @Test
    public void panelShowsUserGiftsAndVipGift() throws Exception {
        login("player01", "123456");
        final GameStartPlayActivity play = play("1");
        tap(play.findViewById(R.id.float_img));
        idle(500);
        assertTrue(play.findViewById(R.id.control_view).isShown());
        // The panel shows the logged-in user's id.
        assertTrue(shows(play, "UID:10001"));
        play.findViewById(R.id.gift_view).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows(play, "三国志战记新手礼包");
            }
        });
        // Each panel is closed before the next one is opened.
        play.findViewById(R.id.gift_colse_view).performClick();
        play.findViewById(R.id.vip_gift_view).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows(play, "单日充值100元");
            }
        });
        play.findViewById(R.id.vip_gift_colse_view).performClick();
        play.findViewById(R.id.quit_view).performClick();
        idle(200);
        // The quit button finishes the play screen.
        assertTrue(play.isFinishing());
    }

    @Test
    public void giftPanelShowsFreshRowsWhenOpenedAgain() throws Exception {
        login("player01", "123456");
        final GameStartPlayActivity play = play("1");
        openGifts(play, "抢礼包");
        // The first row's remaining-count text, kept to compare after taking one.
        final String before = firstGiftLeft(play);
        firstGift(play, R.id.gift_btn_text).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows(play, "领号成功");
            }
        });
        // Taking one lowers what is left; the panel opened again shows it.
        play.findViewById(R.id.gift_colse_view).performClick();
        play.findViewById(R.id.gift_view).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Compares the shown text, not a number, so any change in the count passes.
                return !before.equals(firstGiftLeft(play));
            }
        });
    }

    @Test
    public void giftPanelShowsAGiftTakenElsewhere() throws Exception {
        login("player02", "123456");
        final GameStartPlayActivity play = play("1");
        openGifts(play, "三国志战记国战礼包");
        // Looked up by name, not position, since this gift need not be the first row.
        final String before = giftLeft(play, "三国志战记国战礼包");
        play.findViewById(R.id.gift_colse_view).performClick();
        // The player takes the gift on another device; the panel opened again shows what is left.
        new URL(server.getBaseUrl() + "app/hezi/receivepackage?uid=10002&get_status=1&package_id=2").openStream().close();
        play.findViewById(R.id.gift_view).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String left = giftLeft(play, "三国志战记国战礼包");
                // The null check covers the reopened panel before it shows this gift again.
                return left != null && !before.equals(left);
            }
        });
    }

    /** Opens the gift panel from the floating button and waits until it shows the text. */
    private static void openGifts(final GameStartPlayActivity play, final String text) throws Exception {
        tap(play.findViewById(R.id.float_img));
        idle(300);
        play.findViewById(R.id.gift_view).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows(play, text);
            }
        });
    }

    /** What is left of the gift in the panel, or null while the panel does not show it. */
    private static String giftLeft(GameStartPlayActivity play, String name) {
        // Checked first so row is asked only for a gift the panel shows.
        if (GiftHost.text(play, name) == null) {
            return null;
        }
        return ((TextView) GiftHost.row(play, name).findViewById(R.id.progressbar_text)).getText().toString();
    }

    private static View firstGift(GameStartPlayActivity play, int id) {
        // gift_recyclerview is a PullToRefreshRecyclerView wrapping the RecyclerView that holds
        // the rows.
        RecyclerView list = ((PullToRefreshRecyclerView) play.findViewById(R.id.gift_recyclerview)).getRecyclerView();
        // Child 0 is the first laid-out row; id picks the view inside it.
        return list.getChildAt(0).findViewById(id);
    }

    private static String firstGiftLeft(GameStartPlayActivity play) {
        return ((TextView) firstGift(play, R.id.progressbar_text)).getText().toString();
    }

    @Test
    public void pageShareReportsBackAndDesktopShortcutIsSent() throws Exception {
        login("player01", "123456");
        final GameStartPlayActivity play = play("1");
        WebView web = (WebView) ((XWalkView) play.findViewById(R.id.xwalk_view)).getChildAt(0);
        // The page's share request arrives as a sharesdk URL with fields split by "|||"; title and
        // desc are percent-encoded, and type is gift.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "sharesdk:://title=%E4%B8%89%E5%9B%BD|||url=http://s/|||img=|||desc=%E6%9D%A5%E7%8E%A9|||type=gift");
        assertTrue(play.findViewById(R.id.share_content_view).isShown());
        play.findViewById(R.id.share_weixin_view).performClick();
        idle(200);
        assertEquals("WEIXIN 分享成功啦", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // After sharing, the screen calls back into the page with the share type from the URL,
        // gift, as a javascript: load, which loaded then returns.
        assertEquals("javascript:QqesShareSdk.appShareCallback('gift','android')", loaded(play));

        tap(play.findViewById(R.id.float_img));
        // The panel's desktop button sends the shortcut broadcast awaited below.
        play.findViewById(R.id.desktop_view).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !Shadows.shadowOf(play.getApplication()).getBroadcastIntents().isEmpty();
            }
        });
        Intent shortcut = Shadows.shadowOf(play.getApplication()).getBroadcastIntents().get(0);
        // The launcher install-shortcut action, with the game name and a play intent carrying
        // game_id 1.
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("三国志战记", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals("1", ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getStringExtra("game_id"));
    }

    @Test
    public void pagePayGoesToWeChatAndStaysUnpaid() throws Exception {
        login("player01", "123456");
        GameStartPlayActivity play = play("1");
        // Calls the bridge method directly, as script on the page would.
        new LogoutJavaScriptInterface(play).weixinpay("元宝", "T1001", "600", "http://suc/");
        idle(100);
        Intent pay = nextStarted(play);
        assertEquals(WeixinPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen is built and fully set up so that it starts WXPayEntryActivity, captured
        // next.
        WeixinPayActivity wx = Robolectric.buildActivity(WeixinPayActivity.class, pay).setup().get();
        Intent entry = nextStarted(wx);
        assertEquals(WXPayEntryActivity.class.getName(), entry.getComponent().getClassName());
        // Setting up the entry screen with that intent ends in the payment-failed toast.
        Robolectric.buildActivity(WXPayEntryActivity.class, entry).setup();
        idle(300);
        assertEquals("支付失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The game page is not sent to the success URL: the last load is still the game itself.
        assertEquals(server.getBaseUrl() + "h5/sgzzj/index.html", loaded(play));
    }

    @Test
    public void offShelfGameSaysSoAndCloses() throws Exception {
        login("player01", "123456");
        // Game 14 is off the shelf; no orientation extra is given, and the screen shows a toast
        // and finishes.
        GameStartPlayActivity play = start(GameStartPlayActivity.class, new Intent().putExtra("game_id", "14").putExtra("IS_SHOW_MAIN_KEY", false));
        GameDetailTest.waitToast("该游戏已下架");
        assertTrue(play.isFinishing());
    }
}
