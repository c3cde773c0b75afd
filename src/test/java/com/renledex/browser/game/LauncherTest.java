/*
 * Robolectric tests for the older launch path: StartGameActivityUtils.jump2GamePlay gets a game
 * model whose gtype selects which screen starts, and each test follows that screen until its
 * engine's page or view appears. launch logs in, calls it from a GameRankActivity and returns the
 * intent that activity started, or null when none was. find searches the view tree by class,
 * returning the first match in depth-first order.
 */
package com.renledex.browser.game;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.renledex.browser.AppHost;
import com.renledex.browser.game7724.activity.GamePlayActivity;
import com.renledex.browser.game7724.egret.EgretGamePlayActivity;
import com.renledex.browser.game7724.egret.webview.GameEngineJavaScriptDelegate;
import com.renledex.browser.game7724.egret.webview.WebViewActivity;
import com.renledex.browser.game7724.layabox.LayaActivity;
import com.renledex.browser.game7724.layabox.LoadingView;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.utils.StartGameActivityUtils;
import com.renledex.browser.newfram.module.game.rank.GameRankActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** The old launcher picks the engine by the game's gtype; each runs up to where its engine takes over. */
public class LauncherTest extends AppHost {

    /**
     * Every field but gtype is fixed: game 1, its page on the test server, mustlogin "0", so only
     * the engine choice differs between tests.
     */
    private static RecommendationModel game(String gtype) {
        RecommendationModel game = new RecommendationModel();
        game.game_id = "1";
        game.game_name = "三国志战记";
        game.url = server.getBaseUrl() + "h5/sgzzj/index.html";
        game.style = "2";
        game.mustlogin = "0";
        game.gamekey = "sgzzj";
        game.gtype = gtype;
        return game;
    }

    private static Intent launch(String gtype) throws Exception {
        login("player01", "123456");
        // GameRankActivity only serves as the caller whose started intents nextStarted reads.
        Activity caller = start(GameRankActivity.class);
        StartGameActivityUtils.jump2GamePlay(caller, game(gtype));
        idle(100);
        return nextStarted(caller);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // isInstance lets subclasses match, so a view extending WebView is found by WebView.class.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void plainGameOpensInTheOldPlayScreen() throws Exception {
        Intent intent = launch(StartGameActivityUtils.NORMAL);
        assertEquals(GamePlayActivity.class.getName(), intent.getComponent().getClassName());
        GamePlayActivity play = start(GamePlayActivity.class, intent);
        idle(500);
        WebView web = find(play.getWindow().getDecorView(), WebView.class);
        assertEquals(server.getBaseUrl() + "h5/sgzzj/index.html", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void egretGameOpensItsPageThenTheEngine() throws Exception {
        Intent intent = launch(StartGameActivityUtils.EGRET_RUNTIME);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = start(WebViewActivity.class, intent);
        // The page screen's content view has the WebView as its first child.
        WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(server.getBaseUrl() + "h5/sgzzj/index.html", Shadows.shadowOf(web).getLastLoadedUrl());
        // The page calls GameEngine.start() when it is ready.
        new GameEngineJavaScriptDelegate(page, page).start();
        idle(100);
        Intent engine = nextStarted(page);
        assertEquals(EgretGamePlayActivity.class.getName(), engine.getComponent().getClassName());
        // Only checks that the engine screen starts from that intent without failing.
        start(EgretGamePlayActivity.class, engine);
    }

    @Test
    public void layaGameFetchesThePluginAndShowsIt() throws Exception {
        Intent intent = launch(StartGameActivityUtils.LAYABOX);
        assertEquals(LayaActivity.class.getName(), intent.getComponent().getClassName());
        // The Option extra wraps the model's url as "url," + url + ";".
        assertEquals("url," + server.getBaseUrl() + "h5/sgzzj/index.html;", intent.getStringExtra("Option"));
        final LayaActivity laya = start(LayaActivity.class, intent);
        // Waits until the plugin has been fetched and a WebView has become the content's first
        // child; the null check covers the content not existing yet.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View content = laya.findViewById(android.R.id.content);
                return content != null && ((android.view.ViewGroup) content).getChildAt(0) instanceof WebView;
            }
        });
        WebView game = (WebView) ((android.view.ViewGroup) laya.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(server.getBaseUrl() + "h5/sgzzj/index.html", Shadows.shadowOf(game).getLastLoadedUrl());
    }

    @Test
    public void layaPluginThatCannotBeFetchedEndsTheLoading() throws Exception {
        Intent intent = launch(StartGameActivityUtils.LAYABOX);
        // Set after launch, whose login needs the server, so only the Laya screen's own requests
        // meet the unavailable server.
        server.unavailable = true;
        final LayaActivity laya = start(LayaActivity.class, intent);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View content = ((android.view.ViewGroup) laya.findViewById(android.R.id.content)).getChildAt(0);
                // The loading ends by hiding the LoadingView with GONE rather than replacing it.
                return content instanceof LoadingView && content.getVisibility() == View.GONE;
            }
        });
    }

    /** A desktop shortcut names only the game; it loads without a logged-in user. */
    @Test
    public void shortcutOpensItsGameLoggedOut() throws Exception {
        // Only GAME_ID_KEY is given and no login is done, as when a desktop shortcut opens the
        // game.
        final GamePlayActivity play = start(GamePlayActivity.class,
                new Intent().putExtra(GamePlayActivity.GAME_ID_KEY, "1"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                WebView web = find(play.getWindow().getDecorView(), WebView.class);
                // The WebView may not exist yet, and its URL is null until the game loads.
                return web != null && Shadows.shadowOf(web).getLastLoadedUrl() != null;
            }
        });
        WebView web = find(play.getWindow().getDecorView(), WebView.class);
        assertEquals(server.getBaseUrl() + "h5/sgzzj/index.html", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void cocosGameWithoutItsRuntimeSaysSo() throws Exception {
        Intent intent = launch(StartGameActivityUtils.COCOSPLAY);
        // Without the runtime no screen is started, so nextStarted returns null and only the
        // failure toast remains.
        assertEquals(null, intent);
        assertEquals("获取游戏失败!", ShadowToast.getTextOfLatestToast());
    }
}
