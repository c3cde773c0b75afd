/*
 * Follows one game through the discount section. The list host opens the game's detail, and the
 * detail's start button leads to the login screen. The intent captured from the list click is
 * reused to start DiscountGameDetailActivity, so the detail gets exactly the GID_KEY the list
 * sent.
 */
package com.renledex.browser.classify;

import android.content.Intent;

import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.gift.GiftHost;
import com.renledex.browser.newfram.module.main.discount.DiscountGameDetailActivity;
import com.renledex.browser.newfram.module.main.discount.MainDiscountActivity;
import com.renledex.browser.newfram.module.main.discount.MainDiscountFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DiscountTest extends GiftHost {

    @Test
    public void discountSectionListsGamesAndOpensTheirDetail() throws Exception {
        // the section's host, started on its 最热 tab
        MainDiscountActivity host = start(MainDiscountActivity.class, new Intent().putExtra(MainDiscountFragment.TYPE_KEY, 1));
        waitShows(host, "仙侠奇缘");
        row(host, "仙侠奇缘").performClick();
        Intent next = nextStarted(host);
        assertEquals(DiscountGameDetailActivity.class.getName(), next.getComponent().getClassName());
        // The game id travels as the string "3" under DiscountGameDetailActivity.GID_KEY.
        assertEquals("3", next.getStringExtra(DiscountGameDetailActivity.GID_KEY));

        DiscountGameDetailActivity detail = start(DiscountGameDetailActivity.class, next);
        waitShows(detail, "下载");
        assertTrue(shows(detail, "仙侠奇缘"));
        // No account is logged in during this test, so starting the game leads to
        // LoginNewActivity.
        detail.findViewById(R.id.start_game_btn).performClick();
        assertEquals(LoginNewActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }
}
