package com.renledex.browser.red;

import com.renledex.browser.AppHost;
import com.renledex.browser.newfram.module.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Play counts over ten thousand, as the game lists show them (NumUtil.getMun). */
public class VisitCountTest extends AppHost {

    @Test
    public void showsTenThousandsWithOneDecimal() throws Exception {
        MainActivity main = start(MainActivity.class);
        idle(2000);
        // 320000 visits
        assertTrue(texts(main).toString(), shows(main, "32.0万人在玩"));
    }
}
