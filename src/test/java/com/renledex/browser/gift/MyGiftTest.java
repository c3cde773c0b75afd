/*
 * Covers the user's own gift codes. In the list of taken codes, a code can be copied, its row
 * opens the gift detail, and edit mode deletes it after a confirm dialog. A deleted code is also
 * checked to be gone from the card box screen. The third tab holds codes from mobile games and
 * opens the mobile detail screen, and the card box lists the codes a user took.
 */
package com.renledex.browser.gift;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.renledex.browser.R;
import com.renledex.browser.newfram.module.gift.GiftNewDetailActivity;
import com.renledex.browser.newfram.module.gift.MyGiftActivity;
import com.renledex.browser.newfram.module.gift.MyNoOpenGiftActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyGiftTest extends GiftHost {

    @Test
    public void myCodesCopyOpenAndDelete() throws Exception {
        login("player01", "123456");
        final MyGiftActivity mine = start(MyGiftActivity.class);
        waitShows(mine, "兑换码：SGXS0001");
        // The copy button sits inside the gift's own row, so the lookup is limited to that row.
        text(row(mine, "三国志战记新手礼包"), "复制").performClick();
        assertEquals("SGXS0001", clipboard());
        row(mine, "三国志战记新手礼包").performClick();
        Intent detail = nextStarted(mine);
        assertEquals(GiftNewDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("gift_id"));

        // In edit mode, a row tap selects the row instead of opening it, and 删除 then acts on the
        // selection.
        text(mine, "编辑").performClick();
        idle(100);
        row(mine, "三国志战记新手礼包").performClick();
        idle(100);
        text(mine, "删除").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("删除选中的礼包?"));
        dialog.findViewById(R.id.confirmation_btn).performClick();
        waitToast("删除成功");
        // Deletion comes back from the server after the toast, so the test polls until the code
        // leaves the list.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shows(mine, "SGXS0001");
            }
        });
        MyNoOpenGiftActivity again = start(MyNoOpenGiftActivity.class);
        // A fixed wait is used here because waiting for an absence would pass before the list had
        // loaded at all.
        idle(1500);
        assertFalse(shows(again, "SGXS0001"));
    }

    @Test
    public void mobileTabShowsTheCodeAndOpensItsGift() throws Exception {
        login("player02", "123456");
        MyGiftActivity mine = start(MyGiftActivity.class);
        ((ViewPager) mine.findViewById(R.id.viewPager)).setCurrentItem(2);
        waitShows(mine, "兑换码：MHXX0001");
        row(mine, "梦幻西行首充礼包").performClick();
        Intent detail = nextStarted(mine);
        assertEquals(com.renledex.browser.newfram.module.download.Gift.GiftDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Mobile gifts open the download module's detail screen with their gift_id, here 2.
        assertEquals("2", detail.getStringExtra("gift_id"));
    }

    @Test
    public void cardBoxFromTheUserCenterListsTheTakenCodes() throws Exception {
        login("player02", "123456");
        MyNoOpenGiftActivity box = start(MyNoOpenGiftActivity.class);
        waitShows(box, "兑换码：XXDJ0001");
        assertTrue(shows(box, "仙侠奇缘独家礼包"));
    }
}
