/*
 * Checks the four tabs of the game rankings screen and that a ranked row opens the game detail.
 * Pages are found through fragments rather than the pager's child views. page takes the fragment
 * in game_rank_content and picks, among its child fragments, the one tagged for a pager position.
 * first reads the first-place name from such a page. The test switches tabs with setCurrentItem
 * and idles before each read so the page exists.
 */
package com.renledex.browser.classify;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.gift.GiftHost;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.game.rank.GameRankActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RankTest extends GiftHost {

    /** The page of the rankings pager at a position, as the user sees it. */
    private static View page(GameRankActivity rank, int position) {
        ViewPager pager = (ViewPager) rank.findViewById(R.id.viewPager);
        Fragment tabs = rank.getSupportFragmentManager().findFragmentById(R.id.game_rank_content);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            // A FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
            // the tag identifies the position. Null entries in the fragment list are skipped.
            if (f != null && ("android:switcher:" + pager.getId() + ":" + position).equals(f.getTag())) {
                return f.getView();
            }
        }
        // Null means no fragment for that position has been created yet, which is why the test
        // idles after each tab switch.
        return null;
    }

    /** The name on the podium's first place. */
    private static String first(View page) {
        return ((TextView) page.findViewById(R.id.name_text_1)).getText().toString();
    }

    @Test
    public void fourTabsRankTheGames() throws Exception {
        GameRankActivity rank = start(GameRankActivity.class);
        waitShows(rank, "欢乐斗地主");
        // 好评: the three best rated in the header, then numbered rows from 4.
        List<String> praised = texts(page(rank, 0));
        assertEquals("欢乐斗地主", first(page(rank, 0)));
        assertEquals("三国志战记", ((TextView) page(rank, 0).findViewById(R.id.name_text_2)).getText().toString());
        // In the rows below the header, each name follows its rank number. So the text right after
        // "4" is the fourth-placed game, here 萌宠消消乐.
        assertEquals("萌宠消消乐", praised.get(praised.indexOf("4") + 1));

        ViewPager pager = (ViewPager) rank.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        idle(1000);
        assertEquals("塔防英雄", first(page(rank, 1)));
        pager.setCurrentItem(2);
        idle(1000);
        assertEquals("欢乐斗地主", first(page(rank, 2)));
        // The third tab leaves out 萌宠消消乐, and the fourth below leaves out 欢乐斗地主. So the tabs
        // filter the games and do not only reorder the same list.
        assertTrue(!texts(page(rank, 2)).contains("萌宠消消乐"));
        pager.setCurrentItem(3);
        idle(1000);
        List<String> alone = texts(page(rank, 3));
        assertEquals("萌宠消消乐", first(page(rank, 3)));
        assertTrue(!alone.contains("欢乐斗地主"));

        // The row is searched only inside the fourth page, so a same-named row on another tab
        // cannot be clicked by mistake.
        row(page(rank, 3), "梦幻餐厅").performClick();
        assertEquals(GameDetailActivity.class.getName(), nextStarted(rank).getComponent().getClassName());
    }
}
