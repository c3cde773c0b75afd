/*
 * Covers the gift detail screens and the lists that lead to them. The new detail screen shows a
 * user's code and copies it, grabs a code, and scavenges one when none are left. The old and
 * mobile detail screens grab a code and then show it. The collected-games list, the per-game gift
 * list and the old gift search each pass the chosen game or gift id on in the next started intent.
 * Screens reached by a tap are started from that intent, so each test follows the same route a
 * user would.
 */
package com.renledex.browser.gift;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.GiftDetailActivity;
import com.renledex.browser.game7724.activity.GiftHuizongActivity;
import com.renledex.browser.game7724.activity.SearchGiftActivity;
import com.renledex.browser.newfram.module.gift.CollectGameGiftListActivity;
import com.renledex.browser.newfram.module.gift.GameGiftListActivity;
import com.renledex.browser.newfram.module.gift.GiftNewDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GiftDetailTest extends GiftHost {

    @Test
    public void detailShowsTheUsersCodeAndCopiesIt() throws Exception {
        login("player01", "123456");
        GiftNewDetailActivity detail = start(GiftNewDetailActivity.class, new Intent().putExtra("gift_id", "1"));
        // Screen text is matched with contains, so the label and code are awaited as one string.
        waitShows(detail, "兑换码：SGXS0001");
        assertTrue(shows(detail, "三国志战记新手礼包"));
        detail.findViewById(R.id.gift_copy_btn_text).performClick();
        // The copy button puts the bare code, without its label, on the clipboard; the toast then
        // repeats that code.
        assertEquals("SGXS0001", clipboard());
        waitToast("SGXS0001 复制成功!");
    }

    @Test
    public void detailShowsTheCodeJustTaken() throws Exception {
        login("player02", "123456");
        GiftNewDetailActivity detail = start(GiftNewDetailActivity.class, new Intent().putExtra("gift_id", "2"));
        waitShows(detail, "抢号");
        text(detail, "抢号").performClick();
        // Only the prefix is awaited, since the digits of a freshly taken code are not fixed; the
        // copy button shows once a code is held.
        waitShows(detail, "兑换码：SGGZ");
        assertTrue(detail.findViewById(R.id.gift_copy_btn_text).isShown());
    }

    @Test
    public void detailScavengesACodeOnceAllAreTaken() throws Exception {
        login("player01", "123456");
        GiftNewDetailActivity detail = start(GiftNewDetailActivity.class, new Intent().putExtra("gift_id", "3"));
        waitShows(detail, "淘号");
        text(detail, "淘号").performClick();
        // The gift's codes are all taken, so the button offers 淘号, and the screen shows a
        // scavenged code starting XXDJ000.
        waitShows(detail, "淘号成功 XXDJ000");
    }

    @Test
    public void oldDetailClaimsAndThenShowsTheCard() throws Exception {
        login("player01", "123456");
        GiftDetailActivity detail = start(GiftDetailActivity.class, new Intent().putExtra("gift_id", "2"));
        waitShows(detail, "三国志战记国战礼包");
        detail.findViewById(R.id.gift_ling_btn).performClick();
        waitShows(detail, "领号成功: SGGZ");
        // A fresh start of the same gift loads the saved claim, so the card with its code shows
        // without claiming again.
        detail = start(GiftDetailActivity.class, new Intent().putExtra("gift_id", "2"));
        waitShows(detail, "SGGZ");
        detail.findViewById(R.id.gift_copy_btn).performClick();
        // The code's digits vary from run to run, so only its prefix is checked.
        assertTrue(clipboard().startsWith("SGGZ"));
    }

    @Test
    public void mobileDetailGrabsAndShowsTheServersAnswer() throws Exception {
        login("player01", "123456");
        com.renledex.browser.newfram.module.download.Gift.GiftDetailActivity detail = start(
                com.renledex.browser.newfram.module.download.Gift.GiftDetailActivity.class, new Intent().putExtra("gift_id", "1"));
        waitShows(detail, "王者荣光新手礼包");
        detail.findViewById(R.id.gift_btn_text).performClick();
        // The toast comes from the server's grab answer, and the same code then stays on the
        // screen.
        waitToast("领取成功，兑换码：WZRG0001");
        waitShows(detail, "兑换码：WZRG0001");
    }

    @Test
    public void collectedGamesLeadToOneGamesGifts() throws Exception {
        login("player01", "123456");
        CollectGameGiftListActivity collected = start(CollectGameGiftListActivity.class);
        waitShows(collected, "仙侠奇缘");
        row(collected, "三国志战记").performClick();
        // The tapped game's id travels under ID_KEY; game 1 is the one whose gift list is opened
        // next.
        Intent next = nextStarted(collected);
        assertEquals("1", next.getStringExtra(GameGiftListActivity.ID_KEY));
        GameGiftListActivity gifts = start(GameGiftListActivity.class, next);
        waitShows(gifts, "三国志战记新手礼包");
        assertTrue(shows(gifts, "三国志战记国战礼包"));
        row(gifts, "三国志战记国战礼包").performClick();
        // The second gift of game 1 carries gift_id 2 into the detail screen.
        assertEquals("2", nextStarted(gifts).getStringExtra("gift_id"));
    }

    @Test
    public void oldGiftSearchFindsGamesAndGifts() throws Exception {
        SearchGiftActivity search = start(SearchGiftActivity.class);
        // The autocomplete view is a group, and its first child is the text field typed into.
        EditText field = (EditText) ((android.view.ViewGroup) search.findViewById(R.id.autocomplete_edit)).getChildAt(0);
        field.setText("三国");
        text(search, "搜索").performClick();
        waitShows(search, "三国志战记国战礼包");
        GridView games = (GridView) search.findViewById(R.id.grid_view);
        // Searching 三国 matches exactly one game, which fills the grid, while its gifts show in the
        // list below.
        assertEquals(1, games.getCount());
        games.performItemClick(games.getChildAt(0), 0, 0);
        GiftHuizongActivity huizong = start(GiftHuizongActivity.class, nextStarted(search));
        waitShows(huizong, "三国志战记新手礼包");
        ListView list = (ListView) huizong.findViewById(R.id.newgames_recyclerview);
        // The chosen game has two gifts; tapping the first opens the old detail screen.
        assertEquals(2, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = nextStarted(huizong);
        assertEquals(GiftDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
