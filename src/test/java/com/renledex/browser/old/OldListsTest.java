/*
 * Robolectric tests for the older list screens: the ranking tabs, the online and hot lists, the
 * category screen and the paged new-games list. Each test starts a screen, waits for its data and
 * compares game names in order. tab finds a screen's fragment by type and reads the list inside
 * it. scrollToEnd scrolls an AutoListView down and then reports an idle scroll, which is what
 * makes the list ask for its next page.
 */
package com.renledex.browser.old;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;
import android.widget.ListView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.ClassifyActivity;
import com.renledex.browser.game7724.activity.ClassifyNewHotGamesActivity;
import com.renledex.browser.game7724.activity.HotGamesActivity;
import com.renledex.browser.game7724.activity.NewGamesActivity;
import com.renledex.browser.game7724.activity.OlineNewHotGamesActivity;
import com.renledex.browser.game7724.activity.RankingGamesActivity;
import com.renledex.browser.game7724.fragment.ClassifyHotGamesFragment;
import com.renledex.browser.game7724.fragment.ClassifyNewGamesFragment;
import com.renledex.browser.game7724.fragment.OnlineHotGamesFragment;
import com.renledex.browser.game7724.fragment.RankingHotGamesFragment;
import com.renledex.browser.game7724.fragment.RankingNewGamesFragment;
import com.renledex.browser.game7724.widget.AutoListView;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OldListsTest extends OldScreens {

    /** The ranking tabs and the hot list order the games by players and by date; the online
     * games tab lists the network games only. */
    @Test
    public void rankingsAndOnlineGames() {
        RankingGamesActivity ranking = start(RankingGamesActivity.class);
        idle(1500);
        // subList(0, 3) checks only the top three, and fails with IndexOutOfBoundsException if a
        // tab holds fewer.
        assertEquals(Arrays.asList("欢乐斗地主", "仙侠奇缘", "三国志战记"), tab(ranking, RankingHotGamesFragment.class).subList(0, 3));
        assertEquals(Arrays.asList("塔防英雄", "极速狂飙", "梦幻餐厅"), tab(ranking, RankingNewGamesFragment.class).subList(0, 3));

        OlineNewHotGamesActivity online = start(OlineNewHotGamesActivity.class);
        idle(1500);
        // The whole list is compared, so any extra or missing game fails, not just a wrong order.
        assertEquals(Arrays.asList("仙侠奇缘", "三国志战记", "挂机修仙", "神枪手"), tab(online, OnlineHotGamesFragment.class));

        HotGamesActivity hot = start(HotGamesActivity.class);
        idle(1000);
        // The hot screen holds its list directly, not inside a fragment, so it is looked up on the
        // activity.
        ListView hotList = (ListView) hot.findViewById(R.id.lstv);
        assertEquals(Arrays.asList("欢乐斗地主", "仙侠奇缘", "三国志战记"), gameNames(hotList).subList(0, 3));
        // The pull header above the games opens nothing.
        hotList.performItemClick(hotList.getChildAt(0), 0, 0);
        // The header is at position 0, so a click there must leave no started intent behind.
        assertEquals(null, nextStarted(hot));
    }

    /** A category tapped in the list opens its own screen, whose tabs hold that category's
     * games only. */
    @Test
    public void categoryOpensItsGames() {
        ClassifyActivity classify = start(ClassifyActivity.class);
        idle(1000);
        ListView list = (ListView) classify.findViewById(R.id.listview_classify);
        // The fourth row is tapped; the next screen is expected to show the category 休闲娱乐.
        list.performItemClick(list.getChildAt(3), 3, 3);
        Intent next = nextStarted(classify);
        // The tap's intent is passed on so the category screen knows which category was chosen.
        ClassifyNewHotGamesActivity games = start(ClassifyNewHotGamesActivity.class, next);
        idle(1500);
        assertTrue(shows(games, "休闲娱乐"));
        assertEquals(Arrays.asList("欢乐斗地主", "萌宠消消乐", "梦幻餐厅"), tab(games, ClassifyHotGamesFragment.class));
        // The new-games tab is checked by count only, not by names.
        assertEquals(3, tab(games, ClassifyNewGamesFragment.class).size());
    }

    /** Paging: scrolling to the end of a full page of ten loads the next one below it; the short
     * page ends the paging. */
    @Test
    public void newGamesPageOnToTheEnd() {
        NewGamesActivity newGames = start(NewGamesActivity.class);
        idle(1000);
        AutoListView list = (AutoListView) newGames.findViewById(R.id.lstv);
        // The first page is full: ten games.
        assertEquals(10, gameNames(list).size());
        scrollToEnd(list);
        idle(1000);
        // Example: ten from the first page plus two from the short second page gives twelve.
        assertEquals(12, gameNames(list).size());
        // Twelve distinct names prove the second page was appended, not the first loaded again; a
        // repeated first page would give twenty names with only ten distinct.
        assertEquals(12, new HashSet<String>(gameNames(list)).size());
        scrollToEnd(list);
        idle(1000);
        assertTrue(shows(newGames, "已加载全部"));
        // The scroll past the short page must not add rows: the count stays at twelve.
        assertEquals(12, gameNames(list).size());
    }

    /**
     * Scrolls at most ten steps of 300 px (3000 px in all), stopping once the last row is visible,
     * and then calls the list's own onScrollStateChanged with SCROLL_STATE_IDLE, because the idle
     * report is what starts the next page.
     */
    static void scrollToEnd(AutoListView list) {
        for (int i = 0; i < 10 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(300);
            // The pause between steps lets the list lay out the rows the scroll brought in, so
            // getLastVisiblePosition is current.
            idle(50);
        }
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Returns the names in the first fragment that is an instance of type (subclasses match too);
     * the fragment's view must already exist, and an AssertionError naming the type is thrown when
     * no fragment matches.
     */
    static List<String> tab(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return gameNames((ListView) fragment.getView().findViewById(R.id.lstv));
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }
}
