/*
 * Robolectric tests for the older search screen: typed words, the search history, hot words and
 * the no-result view with its suggested words. type fills the box and presses its button, then
 * requires either the results or the no-result view to show. Each history check starts a new
 * screen, so the history has to outlive the screen that wrote it.
 */
package com.renledex.browser.old;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.SearchGameActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OldSearchTest extends OldScreens {

    /** A typed word finds its games; the word is kept in the search history, newest
     * first and once, where a tap searches it again; clearing empties the history. */
    @Test
    public void searchByWordKeepsHistory() {
        SearchGameActivity search = start(SearchGameActivity.class);
        idle(500);
        // After this, 三国 must match exactly one game.
        type(search, "三国");
        assertEquals(Arrays.asList("三国志战记"), gameNames((ListView) search.findViewById(R.id.lstv)));
        type(search, "消消");
        // 三国 is searched again, after 消消, to test both ordering and removal of duplicates.
        type(search, "三国");

        // A new screen instance reads the history, showing the words were kept beyond the first
        // screen.
        SearchGameActivity again = start(SearchGameActivity.class);
        idle(500);
        View history = again.findViewById(R.id.search_his_listview);
        // Three searches give two entries: 三国 once, newest first, then 消消.
        assertEquals(Arrays.asList("三国", "消消"), texts(history));
        // withText returns the row when the row takes the click, so the tap reaches the history
        // item's handler.
        withText(history, "消消").performClick();
        idle(1000);
        assertEquals(Arrays.asList("萌宠消消乐"), gameNames((ListView) again.findViewById(R.id.lstv)));

        SearchGameActivity third = start(SearchGameActivity.class);
        // Clear is tapped without waiting for the history to load; the history must still come out
        // empty.
        third.findViewById(R.id.clear_search).performClick();
        idle(100);
        assertEquals(Collections.emptyList(), texts(third.findViewById(R.id.search_his_listview)));
    }

    /** A hot word searches at a tap; a word without games shows the no-result view, whose
     * suggested words search again. */
    @Test
    public void hotWordsAndNoResult() {
        SearchGameActivity search = start(SearchGameActivity.class);
        idle(500);
        withText(search.findViewById(R.id.hot_search_view), "斗地主").performClick();
        idle(1000);
        assertEquals(Arrays.asList("欢乐斗地主"), gameNames((ListView) search.findViewById(R.id.lstv)));

        // zzz matches no game, so the no-result view replaces the result list.
        type(search, "zzz");
        View noResult = search.findViewById(R.id.search_no_result_view);
        assertEquals(View.VISIBLE, noResult.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.search_list).getVisibility());
        // A suggested word in the no-result view searches again and brings the result list back.
        withText(noResult, "仙侠奇缘").performClick();
        idle(1000);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_list).getVisibility());
        assertEquals(Arrays.asList("仙侠奇缘"), gameNames((ListView) search.findViewById(R.id.lstv)));
    }

    /**
     * Relies on the box's layout: child 0 is the text field and child 1 the search button. Ending
     * with the visibility check makes a search that shows neither view fail at once, inside the
     * helper.
     */
    static void type(SearchGameActivity search, String word) {
        ViewGroup box = (ViewGroup) search.findViewById(R.id.autocomplete_edit);
        ((EditText) box.getChildAt(0)).setText(word);
        box.getChildAt(1).performClick();
        idle(1000);
        assertTrue(search.findViewById(R.id.search_list).getVisibility() == View.VISIBLE
                || search.findViewById(R.id.search_no_result_view).getVisibility() == View.VISIBLE);
    }
}
