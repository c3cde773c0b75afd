package com.renledex.browser.classify;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.gift.GiftHost;
import com.renledex.browser.newfram.module.main.discount.DiscountGameDetailActivity;
import com.renledex.browser.newfram.module.main.discount.MainDiscountFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DiscountTest extends GiftHost {

    @Test
    public void discountSectionListsGamesAndOpensTheirDetail() throws Exception {
        // Nothing in the app hosts the section yet; a bare screen takes its place, started with
        // the TYPE_KEY the section reads from its host (1: the 最热 tab).
        AppCompatActivity host = start(AppCompatActivity.class, new Intent().putExtra("TYPE_KEY", 1));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainDiscountFragment()).commitNow();
        waitShows(host, "仙侠奇缘");
        row(host, "仙侠奇缘").performClick();
        Intent next = nextStarted(host);
        assertEquals(DiscountGameDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra(DiscountGameDetailActivity.GID_KEY));

        DiscountGameDetailActivity detail = start(DiscountGameDetailActivity.class, next);
        waitShows(detail, "下载");
        assertTrue(shows(detail, "仙侠奇缘"));
        detail.findViewById(R.id.start_game_btn).performClick();
        assertEquals(LoginNewActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }
}
