/*
 * Drives SearchActivity on its game tab and on its gift tab (TYPE_KEY 1): hot words, typed hints,
 * keyword search and the recommended list shown when nothing matches. The search helper types a
 * keyword and presses the search button, and the inherited helpers read results back as view
 * texts.
 */
package com.renledex.browser.search;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.renledex.browser.R;
import com.renledex.browser.gift.GiftHost;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.loading.LoadingActivity;
import com.renledex.browser.newfram.module.search.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SearchTest extends GiftHost {

    private static void search(SearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.editText)).setText(keyword);
        activity.findViewById(R.id.search_Btn_Text).performClick();
    }

    private static View results(SearchActivity activity) {
        return activity.findViewById(R.id.viewPager);
    }

    @Test
    public void hotWordSearchesGamesAndIsRemembered() throws Exception {
        SearchActivity activity = start(SearchActivity.class);
        waitShows(activity, "萌宠消消乐");
        // The spinner shown while the hot words load goes away with them.
        Dialog spinner = ShadowDialog.getLatestDialog();
        // Passes when no dialog was ever shown or when the latest one is gone.
        assertFalse(spinner != null && spinner.isShowing());
        RecyclerView hot = (RecyclerView) activity.findViewById(R.id.hot_RecyclerView);
        // Picks the hot-word row by its text; clicking it searches that word.
        text(hot, "仙侠奇缘").performClick();
        waitShows(activity, "唯美仙侠，御剑飞行");
        row(activity, "唯美仙侠，御剑飞行").performClick();
        Intent detail = nextStarted(activity);
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());

        // A new SearchActivity reads the remembered history, which must hold the hot word clicked
        // above.
        SearchActivity again = start(SearchActivity.class);
        RecyclerView history = (RecyclerView) again.findViewById(R.id.history_RecyclerView);
        assertTrue(texts(history).contains("仙侠奇缘"));
    }

    @Test
    public void typedWordGetsHintsFromTheGamesFetchedAtStart() throws Exception {
        start(LoadingActivity.class);
        // The hints come from the games LoadingActivity fetched, so it runs and its answers arrive
        // before the search screen starts.
        letAnswersArrive();
        SearchActivity activity = start(SearchActivity.class);
        ((EditText) activity.findViewById(R.id.editText)).setText("仙");
        idle(100);
        // Both games that contain the typed character, in this order.
        assertEquals(Arrays.asList("仙侠奇缘", "挂机修仙"), texts(activity.findViewById(R.id.hint_RecyclerView)));
    }

    @Test
    public void giftTabSearchesGifts() throws Exception {
        SearchActivity activity = start(SearchActivity.class, new Intent().putExtra(SearchActivity.TYPE_KEY, 1));
        search(activity, "斗地主");
        waitShows(activity, "欢乐斗地主欢乐豆礼包");
        assertTrue(shows(activity, "欢乐豆x20000"));
    }

    @Test
    public void noHitsDropTheEarlierResultsForTheRecommendedList() throws Exception {
        SearchActivity activity = start(SearchActivity.class);
        search(activity, "三国");
        waitShows(activity, "经典三国策略国战");
        // The next page the short list asks for comes back before the user searches again.
        letAnswersArrive();
        search(activity, "没有这个游戏");
        waitShows(activity, "为你推荐");
        // The earlier 三国 results must not carry over into the list shown for no hits.
        assertFalse(texts(activity.findViewById(R.id.ptrrv)).contains("三国志战记"));

        SearchActivity gifts = start(SearchActivity.class, new Intent().putExtra(SearchActivity.TYPE_KEY, 1));
        search(gifts, "斗地主");
        waitShows(gifts, "欢乐斗地主欢乐豆礼包");
        letAnswersArrive();
        search(gifts, "没有这个礼包");
        waitShows(gifts, "为你推荐");
        // The same for the gift tab: the earlier gift result is gone once nothing matches.
        assertFalse(shows(gifts, "欢乐斗地主欢乐豆礼包"));
    }
}
