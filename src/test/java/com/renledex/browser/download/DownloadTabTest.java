/*
 * Tests of the download tab on the main screen. openTab starts MainActivity, waits for the bar
 * item, switches to the tab and waits for the first game to appear; the other download test
 * classes reuse it. page looks up a tab page by fragment class among the children of the fragment
 * in sub_content, so a test reads one page's texts without the others mixed in. The tests compare
 * the first rows of the ranking, new-games, categories and gifts pages, the extras of the intents
 * their clicks fire, and the pages after a switch away and back.
 */
package com.renledex.browser.download;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.newfram.module.download.Gift.GiftFragment;
import com.renledex.browser.newfram.module.download.classification.ClassifiActivity;
import com.renledex.browser.newfram.module.download.newgame.MobileGameDetailActivity;
import com.renledex.browser.newfram.module.download.newgame.NewFragment;
import com.renledex.browser.newfram.module.download.newgame.NewGameFragment;
import com.renledex.browser.newfram.module.download.rank.RankFragment;
import com.renledex.browser.newfram.module.main.MainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The download tab: ranking, new games, categories and gifts pages.
 */
public class DownloadTabTest extends DownloadHost {

    /** The download item of the bar, which shows once the server says the download part is open. */
    static MainActivity openTab() throws Exception {
        final MainActivity main = start(MainActivity.class);
        // Waits before clicking, since clickText fails at once when no shown view has the text.
        waitForText(main, "手游");
        clickText(main.findViewById(R.id.bottom_navigation_bar), "手游");
        waitForText(main, "王者荣光");
        idle(300);
        return main;
    }

    static View page(MainActivity main, Class<?> type) {
        // The pages are child fragments of the tab's fragment, not of the activity's manager, so
        // the search goes through the child manager.
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.sub_content);
        // The first fragment of the class wins; a page not yet created ends in the AssertionError
        // below.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    @Test
    public void pagesShowGamesAndGifts() throws Exception {
        MainActivity main = openTab();
        // ranking by downloads, new games by publishing time
        List<String> rank = texts(page(main, RankFragment.class));
        // Only the first four texts are compared: the top game's name, size and download count,
        // then the next game's name, which shows the order of each page.
        assertEquals(Arrays.asList("王者荣光", "612.5M", "5800000次下载", "梦幻西行"), rank.subList(0, 4));
        assertEquals(Arrays.asList("王者荣光", "612.5M", "5800000次下载", "开心连连看"),
                texts(page(main, NewFragment.class)).subList(0, 4));

        clickText(page(main, RankFragment.class), "梦幻西行");
        Intent detail = nextStarted(main);
        assertEquals(MobileGameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second game in the ranking carries game_id 3 in the detail intent.
        assertEquals("3", detail.getStringExtra("game_id"));

        ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        // Page index 3 is the gifts page; its text is waited for because it loads only after the
        // switch.
        waitForText(main, "宝石x200");
        List<String> gifts = texts(page(main, GiftFragment.class));
        assertEquals(Arrays.asList("部落冲突王", "100%", "宝石x200", "未开始"), gifts.subList(0, 4));
    }

    @Test
    public void categoryMoreListsItsGames() throws Exception {
        MainActivity main = openTab();
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Page index 2 is the categories page; the first category's name marks that it has loaded.
        waitForText(main, "角色扮演");
        View categories = page(main, NewGameFragment.class);
        // A category's name and its more button come first, then its games, each with a size.
        assertEquals(Arrays.asList("角色扮演", "更多", "梦幻西行", "820.0M", "剑侠情缘传", "980.1M"),
                texts(categories).subList(0, 6));
        View strip = categories.findViewById(R.id.more_btn);
        strip.performClick();
        Intent more = nextStarted(main);
        // The first category's more button carries type_id 1.
        assertEquals("1", more.getStringExtra("type_id"));

        // Started with the captured intent so the screen receives type_id.
        ClassifiActivity list = start(ClassifiActivity.class, more);
        waitForText(list, "剑侠情缘传");
        // The screen lists that category's games and leaves out the top-ranked game, which is not
        // in it.
        assertTrue(shows(list, "角色扮演") && shows(list, "梦幻西行") && !shows(list, "王者荣光"));
    }

    /** MainActivity replaces the tab's fragment on each switch and keeps the instance for later. */
    @Test
    public void pagesComeBackAfterSwitchingTabs() throws Exception {
        MainActivity main = openTab();
        // Switches to another bar item and back; the page content has to return without openTab's
        // waiting.
        clickText(main.findViewById(R.id.bottom_navigation_bar), "游戏");
        idle(300);
        clickText(main.findViewById(R.id.bottom_navigation_bar), "手游");
        waitForText(main, "5800000次下载");
        assertTrue(shows(main, "排行") && shows(main, "王者荣光"));
    }
}
