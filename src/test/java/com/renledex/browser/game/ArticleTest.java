/*
 * Robolectric tests that walk from a game's detail screen into one of its strategy articles and on
 * through the article's links, and that check the screenshot viewer by itself. The first test
 * chains screens: each tap only records an intent, which the test reads with nextStarted and then
 * starts by hand, so every step depends on the one before having fired its intent.
 */
package com.renledex.browser.game;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renledex.browser.AppHost;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.game.PicBrowserActivity;
import com.renledex.browser.newfram.module.game.StrategyDetailActivity;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.xwalk.core.XWalkView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h1400dp")
public class ArticleTest extends AppHost {

    @Test
    public void articleFromTheGameShowsItsTextGameAndLinks() throws Exception {
        final GameDetailActivity detail = GameDetailTest.open("1", "三国志战记");
        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(2).select();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows(detail, "开局如何选将");
            }
        });
        // clickText climbs from the matching text to its nearest clickable ancestor, so the tap
        // lands on the whole article row.
        GameDetailTest.clickText(detail.getWindow().getDecorView(), "开局如何选将");
        Intent open = nextStarted(detail);
        assertEquals(StrategyDetailActivity.class.getName(), open.getComponent().getClassName());
        // Started with the captured intent, so the article screen receives exactly the extras the
        // detail screen put in it.
        final StrategyDetailActivity article = start(StrategyDetailActivity.class, open);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for text that only arrives with the loaded article, so the title and body
                // checks below do not run against an empty screen.
                return shows(article, "攻略组");
            }
        });
        assertTrue(shows(article, "三国志战记新手攻略：开局如何选将"));
        WebView web = (WebView) article.findViewById(R.id.webView);
        // The body is given to the WebView as data with a base URL rather than loaded from a URL,
        // so the shadow's last loadDataWithBaseURL call holds the article text.
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("赵云"));
        article.findViewById(R.id.game_view).performClick();
        // The game row leads back to game 1's detail screen, keyed by GID_KEY as in
        // GameDetailTest.open.
        assertEquals("1", nextStarted(article).getStringExtra("GID_KEY"));
        // A link in the text opens the in-app browser.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.getBaseUrl() + "app/hezi/contactus");
        Intent link = nextStarted(article);
        assertEquals(XWalkViewActivity.class.getName(), link.getComponent().getClassName());

        XWalkViewActivity browser = start(XWalkViewActivity.class, link);
        // The XWalkView's first child is a WebView, whose shadow records what the in-app browser
        // loaded.
        WebView page = (WebView) ((XWalkView) browser.findViewById(R.id.xwalkView)).getChildAt(0);
        assertEquals(server.getBaseUrl() + "app/hezi/contactus", Shadows.shadowOf(page).getLastLoadedUrl());
        // The site's home page goes back to the main screen.
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.getBaseUrl());
        assertEquals(MainActivity.class.getName(), nextStarted(browser).getComponent().getClassName());
        // The browser finishes itself after starting the main screen, so returning does not land
        // on it again.
        assertTrue(browser.isFinishing());
    }

    @Test
    public void screenshotViewerPagesAndCloses() throws Exception {
        // Three picture URLs on the test server; index 1 below opens the viewer on the middle one.
        ArrayList<String> pics = new ArrayList<String>(Arrays.asList(server.getBaseUrl() + "img/a.png",
                server.getBaseUrl() + "img/b.png", server.getBaseUrl() + "img/c.png"));
        PicBrowserActivity viewer = start(PicBrowserActivity.class, new Intent()
                .putStringArrayListExtra("picList", pics).putExtra("index", 1).putExtra("scape", false));
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // welcome_point holds one indicator child per picture, three here.
        assertEquals(3, ((ViewGroup) viewer.findViewById(R.id.welcome_point)).getChildCount());
        // Tapping the page that is shown closes the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }
}
