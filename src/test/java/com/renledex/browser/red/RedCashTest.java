/*
 * Robolectric tests for the red-envelope cash screen and its withdraw records. The first test
 * enters from the main screen's red tab, takes its pending starts in order, and withdraws twice:
 * once below the minimum and once at it. The second test opens the records directly and checks
 * that paging stops after the last page.
 */
package com.renledex.browser.red;

import android.widget.EditText;

import com.renledex.browser.R;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.red.RedMainFragment;
import com.renledex.browser.newfram.module.red.cash.RedCashRecordListActivity;
import com.renledex.browser.newfram.module.red.cash.RedMyCashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My cash and the withdraw records. */
public class RedCashTest extends RedHost {

    @Test
    public void showsCashAndTheWithdrawRecords() throws Exception {
        login("player02", "123456");
        MainActivity main = start(MainActivity.class);
        RedMainFragment red = openRedTab(main);
        // the recharge rewards open first
        started(main);
        // Both pending starts are taken so that the next one read is the cash screen.
        started(main);
        view(red, R.id.cash_btn_text).performClick();
        RedMyCashActivity cash = open(started(main));
        // The balance starts at 33.20.
        waitShows(cash, "33.20");
        ((EditText) cash.findViewById(R.id.red_my_cash_money_edit)).setText("3");
        cash.findViewById(R.id.red_my_cash_btn).performClick();
        idle(1500);
        // 3 is below the 30 minimum, so the request is refused with a toast and the balance stays
        // unchanged.
        assertEquals("累计到30元才可提现", ShadowToast.getTextOfLatestToast());
        ((EditText) cash.findViewById(R.id.red_my_cash_money_edit)).setText("30");
        cash.findViewById(R.id.red_my_cash_btn).performClick();
        // Worked example: 33.20 minus the 30 withdrawn leaves 3.20.
        RedMainTest.waitText(cash, R.id.red_my_cash_money_text, "3.20");
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());

        cash.findViewById(R.id.red_my_cash_record_view).performClick();
        RedCashRecordListActivity records = start(RedCashRecordListActivity.class, nextStarted(cash));
        waitShows(records, "已打款");
        // The records show both a paid entry and a pending one.
        assertTrue(shows(records, "待打款"));
    }

    @Test
    public void theRecordsStopLoadingAfterTheLastPage() throws Exception {
        login("player02", "123456");
        RedCashRecordListActivity records = start(RedCashRecordListActivity.class);
        waitShows(records, "已打款");
        // the one record fits the screen, so the list asks for a next page, which is empty
        idle(1500);
        // Once the empty page has arrived, the loading footer must be gone.
        assertFalse(shows(records, "正在加载"));
    }
}
