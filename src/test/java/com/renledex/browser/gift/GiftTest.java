/*
 * Checks the new gift hub for a logged-in and a logged-out user. The hub lists banners, the games
 * the user collected and the newest gifts, and each tap starts another screen whose intent is read
 * back at once. A grab shows the code, copies it and lowers the shown remainder. A second grab of
 * the same gift only repeats the code already taken, and without a login a grab opens the login
 * screen.
 */
package com.renledex.browser.gift;

import android.content.Intent;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.newfram.module.gift.CollectGameGiftListActivity;
import com.renledex.browser.newfram.module.gift.GameGiftListActivity;
import com.renledex.browser.newfram.module.gift.GiftNewDetailActivity;
import com.renledex.browser.newfram.module.gift.MainGiftActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GiftTest extends GiftHost {

    @Test
    public void hubShowsBannersCollectedGamesAndNewestGifts() throws Exception {
        login("player01", "123456");
        MainGiftActivity hub = start(MainGiftActivity.class);
        // 礼包总数：2 is the count on the collected game's row, and it shows once the hub's data has
        // arrived.
        waitShows(hub, "礼包总数：2");
        // player01 collected 三国志战记 (two gifts) and 仙侠奇缘; the newest gifts follow.
        assertTrue(shows(hub, "仙侠奇缘"));
        assertTrue(shows(hub, "欢乐斗地主欢乐豆礼包"));
        View page = ((android.view.ViewGroup) hub.findViewById(R.id.convenientBanner)).getChildAt(0);
        ((android.view.ViewGroup) page).getChildAt(0).performClick();
        Intent detail = nextStarted(hub);
        assertEquals(GiftNewDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Either gift 1 or gift 4 may be under the first banner page, and both are accepted.
        assertTrue("1 4".contains(detail.getStringExtra("gift_id")));
        // The collected game's row carries game id 1 into the per-game gift list.
        row(hub, "礼包总数：2").performClick();
        assertEquals("1", nextStarted(hub).getStringExtra(GameGiftListActivity.ID_KEY));
        text(hub, "更多").performClick();
        assertEquals(CollectGameGiftListActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
    }

    @Test
    public void grabShowsTheCodeCopiesItAndLowersTheRemainder() throws Exception {
        login("player02", "123456");
        MainGiftActivity hub = start(MainGiftActivity.class);
        waitShows(hub, "欢乐斗地主欢乐豆礼包");
        View row = row(hub, "欢乐斗地主欢乐豆礼包");
        // Before any grab, the row shows the full remainder of 100%.
        assertTrue(texts(row).contains("100%"));
        text(row, "抢礼包").performClick();
        waitShows(hub, "领号成功: HLDZ");
        text(hub, "复制").performClick();
        assertTrue(clipboard().startsWith("HLDZ"));
        // After one grab the same row reads 98%; the row is looked up again because the list may
        // have rebound its views.
        assertTrue(texts(row(hub, "欢乐斗地主欢乐豆礼包")).contains("98%"));
        String code = clipboard();

        // A second grab of the same gift answers with the code already taken.
        text(row(hub, "欢乐斗地主欢乐豆礼包"), "抢礼包").performClick();
        waitToast("您已经领取过该礼包，卡号：" + code);
    }

    @Test
    public void grabWhenLoggedOutOpensLogin() throws Exception {
        MainGiftActivity hub = start(MainGiftActivity.class);
        waitShows(hub, "欢乐斗地主欢乐豆礼包");
        text(row(hub, "欢乐斗地主欢乐豆礼包"), "抢礼包").performClick();
        assertEquals(LoginNewActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
    }
}
