/*
 * Drives the group list and search screens the way a user would: it starts each screen, waits for
 * texts from the server to appear, reads the order of those texts, and clicks rows found near a
 * given text. The hot list is checked for its ranking and for the group id its row passes on. The
 * search test runs two searches in a row, reopens the screen to check that history was kept,
 * searches again from a history row, and then clears the history.
 */
package com.renledex.browser.tribal;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.renledex.browser.R;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;
import com.renledex.browser.newfram.module.tribal.hotTribalGroup.TribalGroupActivity;
import com.renledex.browser.newfram.module.tribal.searchTribalGroup.SearchTribalGroupActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GroupListsTest extends GroupHost {

    @Test
    public void listsHotGroupsRankedAndOpensOne() throws Exception {
        TribalGroupActivity list = start(TribalGroupActivity.class,
                new Intent().putExtra("type_id", "1").putExtra("type_name", "热门部落"));
        View root = list.getWindow().getDecorView();
        waitForText(root, "修仙问道");
        List<String> texts = texts(list);
        // Rank order is read from the order of the shown texts, which works because the tall
        // screen lays out every row.
        assertTrue(texts.indexOf("三国战友会") < texts.indexOf("王者开黑群"));
        assertTrue(texts.indexOf("王者开黑群") < texts.indexOf("修仙问道"));
        // The group's name is one text inside its row, so near climbs from that text to the row's
        // clickable item.
        near(root, "王者开黑群", R.id.item).performClick();
        Intent detail = nextStarted(list);
        assertEquals(TribalGroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("group_id"));
    }

    /**
     * Typing into the field alone does not search; the click on the search button sends the
     * keyword.
     */
    static void search(SearchTribalGroupActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.editText)).setText(keyword);
        search.findViewById(R.id.search_Btn_Text).performClick();
    }

    @Test
    public void searchesKeepsHistoryAndSearchesAgainFromIt() throws Exception {
        SearchTribalGroupActivity search = start(SearchTribalGroupActivity.class);
        View root = search.getWindow().getDecorView();
        search(search, "王者");
        waitForText(root, "王者开黑群");
        assertFalse(shows(search, "三国战友会"));
        // A second search shows only its own results.
        search(search, "三国");
        waitForText(root, "三国战友会");
        // Gives a late answer to the first search time to land, so the absence check below cannot
        // pass too early.
        idle(300);
        assertFalse(shows(search, "王者开黑群"));

        // A fresh screen must list both earlier keywords, so history outlives the screen that made
        // it.
        search = start(SearchTribalGroupActivity.class);
        root = search.getWindow().getDecorView();
        List<String> texts = texts(search);
        assertTrue(texts.contains("王者"));
        assertTrue(texts.contains("三国"));
        View row = GroupHost.text(search.findViewById(R.id.history_RecyclerView), "王者");
        // The history row carries its keyword as its tag, and the text view inside it may not, so
        // the loop climbs until it reaches the tagged view.
        while (!"王者".equals(row.getTag())) {
            row = (View) row.getParent();
        }
        row.performClick();
        waitForText(root, "王者开黑群");

        search.findViewById(R.id.search_clear_img).performClick();
        search.findViewById(R.id.clear_history_Text).performClick();
        // After clearing, a new screen hides the history list.
        assertFalse(start(SearchTribalGroupActivity.class).findViewById(R.id.history_RecyclerView).isShown());
    }
}
