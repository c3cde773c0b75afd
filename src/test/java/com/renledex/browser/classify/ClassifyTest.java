/*
 * Drives the home screen and the category screens and checks where each tap leads. It does not
 * start the next screen: it reads the class name and extras of the intent the tap starts, through
 * nextStarted. Each test starts one activity and waits until a seeded game or heading appears, so
 * clicks only hit a loaded screen. Then it clicks a view or a row. The category screens get the
 * TITLE_KEY and ID_KEY extras the home screen would send, and the game list also gets TYPE_KEY.
 */
package com.renledex.browser.classify;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.gift.GiftHost;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.game.rank.GameRankActivity;
import com.renledex.browser.newfram.module.gift.MainGiftActivity;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.main.classify.ClassAuthorsRecommendListActivity;
import com.renledex.browser.newfram.module.main.classify.ClassifyListActivity;
import com.renledex.browser.newfram.module.main.classify.MainNewClassifyListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ClassifyTest extends GiftHost {

    @Test
    public void homeOpensTheGiftHubTheStandAloneCategoryAndTheRankings() throws Exception {
        MainActivity main = start(MainActivity.class);
        // Waits for the 精品推荐 heading, so the click targets below belong to a loaded home page and
        // not to an empty list.
        waitShows(main, "精品推荐");
        main.findViewById(R.id.main_game_rank_view).performClick();
        // The view with id main_game_rank_view leads to MainGiftActivity, not to a ranking screen,
        // so the test goes by the started class rather than by the id.
        assertEquals(MainGiftActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.main_game_service_view).performClick();
        Intent classify = nextStarted(main);
        assertEquals(MainNewClassifyListActivity.class.getName(), classify.getComponent().getClassName());
        // The category is chosen by the ID_KEY extra "51". The next test starts
        // MainNewClassifyListActivity with the same id.
        assertEquals("51", classify.getStringExtra("ID_KEY"));
        // The rankings link sits at the end of the home list. The inner RecyclerView of the
        // pull-to-refresh wrapper is scrolled to its last item (item count minus one) so that row
        // gets laid out and can be found.
        RecyclerView home = ((PullToRefreshRecyclerView) main.findViewById(R.id.ptrrv)).getRecyclerView();
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        // The link text only exists once the scrolled-to rows are bound, so the test waits for it
        // before looking up its row.
        waitShows(main, "查看更多游戏排行");
        row(main, "查看更多游戏排行").performClick();
        assertEquals(GameRankActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void categoryShowsNewestHottestAndTheGrid() throws Exception {
        // Starts the category with the title and id the home screen sends, so this test does not
        // depend on the click in the test above.
        MainNewClassifyListActivity classify = start(MainNewClassifyListActivity.class,
                new Intent().putExtra("TITLE_KEY", "单机").putExtra("ID_KEY", "51"));
        waitShows(classify, "塔防英雄");
        ViewPager pager = (ViewPager) classify.findViewById(R.id.viewPager);
        // Newest first on the first tab, most played first on the second.
        assertEquals("塔防英雄", texts(pager.getChildAt(0)).get(0));
        assertEquals("萌宠消消乐", texts(pager.getChildAt(1)).get(0));
        // The third page (index 2) is selected, and the idle lets the pager create and lay it out.
        // Only then are ll_girls_favorite and ll_authors_recommend looked up on the activity.
        pager.setCurrentItem(2);
        idle(500);
        classify.findViewById(R.id.ll_girls_favorite).performClick();
        Intent list = nextStarted(classify);
        assertEquals(ClassifyListActivity.class.getName(), list.getComponent().getClassName());
        // The ll_girls_favorite entry opens ClassifyListActivity for ID_KEY "46", not for the "51"
        // this screen was started with.
        assertEquals("46", list.getStringExtra("ID_KEY"));
        classify.findViewById(R.id.ll_authors_recommend).performClick();
        assertEquals(ClassAuthorsRecommendListActivity.class.getName(), nextStarted(classify).getComponent().getClassName());
    }

    @Test
    public void categoryListOpensAGameAndAsksForLoginToPlay() throws Exception {
        // TYPE_KEY is passed as an int, while TITLE_KEY and ID_KEY are strings.
        ClassifyListActivity list = start(ClassifyListActivity.class,
                new Intent().putExtra("TITLE_KEY", "微网游").putExtra("ID_KEY", "49").putExtra("TYPE_KEY", 1));
        waitShows(list, "仙侠奇缘");
        row(list, "仙侠奇缘").performClick();
        // Clicking the row itself opens the game detail and carries the game's id as the string
        // "3" in GID_KEY.
        Intent detail = nextStarted(list);
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("GID_KEY"));
        // No login happens in this test, so the 开始玩 button inside the same row starts
        // LoginNewActivity instead of the game.
        text(row(list, "仙侠奇缘"), "开始玩").performClick();
        assertEquals(LoginNewActivity.class.getName(), nextStarted(list).getComponent().getClassName());
    }

    @Test
    public void editorsPicksListTheirGames() throws Exception {
        ClassAuthorsRecommendListActivity picks = start(ClassAuthorsRecommendListActivity.class);
        // Waits for one seeded pick to load, then checks that a second is listed as well.
        waitShows(picks, "三国志战记");
        assertTrue(shows(picks, "脑力大挑战"));
    }
}
