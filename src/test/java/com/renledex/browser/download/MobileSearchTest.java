/*
 * Tests of mobile search. page picks a page's view by fragment class from the search activity's
 * own fragment manager. The test types a query and searches, compares the games page's full text
 * list and the intent of a game click, then switches to the gifts page, searches again and checks
 * the gifts and the intent of a gift click.
 */
package com.renledex.browser.download;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.renledex.browser.R;
import com.renledex.browser.newfram.module.download.Gift.GiftDetailActivity;
import com.renledex.browser.newfram.module.download.newgame.MobileGameDetailActivity;
import com.renledex.browser.newfram.module.download.searchmobilegame.SearchMobileGameActivity;
import com.renledex.browser.newfram.module.download.searchmobilegame.SearchMobileGameFragment;
import com.renledex.browser.newfram.module.download.searchmobilegame.SearchMobileGiftFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Mobile search, opened from the download tab's search box: games and gifts.
 */
public class MobileSearchTest extends DownloadHost {

    static View page(SearchMobileGameActivity search, Class<?> type) {
        // The first fragment of the class wins; if none exists yet, the AssertionError below is
        // thrown.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    @Test
    public void findsGamesAndGifts() throws Exception {
        DownloadTabTest.openTab().findViewById(R.id.main__search_view).performClick();
        // The search screen is started on its own, not from the intent the search box fired.
        SearchMobileGameActivity search = start(SearchMobileGameActivity.class);
        ((EditText) search.findViewById(R.id.editText)).setText("王");
        search.findViewById(R.id.search_Btn_Text).performClick();
        // Waits for the second result before reading, since the games arrive after the click.
        waitForText(search, "部落冲突王");
        idle(1000);
        // the whole answer, once: the list does not page
        assertEquals(Arrays.asList("查看", "王者荣光", "动作射击", "5800000次下载", "查看", "部落冲突王", "策略塔防", "2600000次下载"),
                texts(page(search, SearchMobileGameFragment.class)));
        clickText(page(search, SearchMobileGameFragment.class), "部落冲突王");
        Intent detail = nextStarted(search);
        assertEquals(MobileGameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second game result carries game_id 7.
        assertEquals("7", detail.getStringExtra("game_id"));

        ((ViewPager) search.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle(300);
        // Searching again after the switch makes the gifts page run the query.
        search.findViewById(R.id.search_Btn_Text).performClick();
        waitForText(search, "王者荣光新手礼包");
        idle(1000);
        List<String> gifts = texts(page(search, SearchMobileGiftFragment.class));
        assertTrue(gifts.contains("部落冲突王宝石礼包") && gifts.contains("王者荣光新手礼包"));
        clickText(page(search, SearchMobileGiftFragment.class), "王者荣光新手礼包");
        Intent gift = nextStarted(search);
        assertEquals(GiftDetailActivity.class.getName(), gift.getComponent().getClassName());
        // The clicked gift carries gift_id 1.
        assertEquals("1", gift.getStringExtra("gift_id"));
    }
}
