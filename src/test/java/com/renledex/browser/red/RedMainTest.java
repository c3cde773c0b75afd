/*
 * Drives the red tab of MainActivity end to end through RedHost. Each test logs in a player, opens
 * the tab, then clicks cards, bags or guide masks. It follows the screens MainActivity starts for
 * a result by opening each one, acting on it and replying its result back. Gold and cash are read
 * as the text of gold_text and moeny_text, and waitText polls them until the answers have redrawn
 * them. RedShareRankTest reuses the static text and waitText helpers.
 */
package com.renledex.browser.red;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.red.RedMainFragment;
import com.renledex.browser.newfram.module.red.RedShortageGoldActivity;
import com.renledex.browser.newfram.module.red.card.RedCardAvtivity;
import com.renledex.browser.newfram.module.red.card.RedCashGetActivity;
import com.renledex.browser.newfram.module.red.card.RedDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The red-card home tab: the player, cards, opening one, buying, and the new player's bag. */
public class RedMainTest extends RedHost {

    @Test
    public void homeShowsPlayerNoticesAndCards() throws Exception {
        login("player01", "123456");
        MainActivity main = start(MainActivity.class);
        openRedTab(main);
        assertTrue(shows(main, "UID：10001"));
        assertTrue(shows(main, "体力：300/360"));
        assertEquals("800", text(main, R.id.gold_text));
        // player01's starting balances, 800 gold and 12.5 cash; the later tests count their
        // expected numbers from these.
        assertEquals("12.5", text(main, R.id.moeny_text));
        assertTrue(shows(main, "小红 领取了2.0元现金红包"));
        // my two cards, then the cards on sale; the friend's cards
        assertTrue(shows(main, "大红包"));
        assertTrue(shows(main, "奖励现金红包"));
        // Checks only that the friends' list drew more than one text, not which cards it holds.
        assertTrue(texts(main.findViewById(R.id.friend_card_recyclerView)).size() > 1);
    }

    @Test
    public void opensOwnCardAndCollectsItsCash() throws Exception {
        login("player01", "123456");
        MainActivity main = start(MainActivity.class);
        RedMainFragment red = openRedTab(main);
        clickRow(view(red, R.id.my_red_card_recyclerView), 0);
        ShadowActivity.IntentForResult toDetail = started(main);
        RedDetailActivity detail = open(toDetail);
        assertTrue(shows(detail, "0.5元现金"));
        assertTrue(shows(detail, "小明红包"));
        detail.findViewById(R.id.receive_btn).performClick();
        // reply waits for the detail screen to finish after the receive click, then gives its
        // result code to MainActivity, which then starts the cash screen.
        reply(main, toDetail, detail);

        ShadowActivity.IntentForResult toCash = started(main);
        assertEquals(RedCashGetActivity.class.getName(), toCash.intent.getComponent().getClassName());
        RedCashGetActivity cash = open(toCash);
        assertTrue(shows(cash, "¥ 0.5 (可提现)"));
        cash.findViewById(R.id.goto_direct_get_text).performClick();
        reply(main, toCash, cash);
        // Cash rises by the card's 0.5, from 12.5 to 13.00, and gold by 60, from 800 to 860; the
        // money text now has two decimals, and waitText needs the exact string.
        waitText(main, R.id.moeny_text, "13.00");
        assertEquals("860", text(main, R.id.gold_text));
    }

    @Test
    public void buysCardsWithGold() throws Exception {
        login("player01", "123456");
        MainActivity main = start(MainActivity.class);
        RedMainFragment red = openRedTab(main);
        // the first card on sale, after the two bought ones: 小红包 for 50
        clickRow(view(red, R.id.my_red_card_recyclerView), 2);
        // Buying the card at position 2 takes 50 from 800.
        waitText(main, R.id.gold_text, "750");

        view(red, R.id.red_card_view).performClick();
        ShadowActivity.IntentForResult toShop = started(main);
        RedCardAvtivity shop = open(toShop);
        waitShows(shop, "活动现金红包");
        assertTrue(shows(shop, "普通红包"));
        // The shop's rows sit in the recyclerView inside the ptrrv view, not in ptrrv itself.
        View section = ((ViewGroup) shop.findViewById(R.id.ptrrv)).findViewById(R.id.recyclerView);
        clickRow(section, 0);
        // The shop's first card takes gold_text from the 750 left on the tab to 250, a drop of
        // 500.
        waitText(shop, R.id.gold_text, "250");
    }

    @Test
    public void tooLittleGoldOpensTheShortageScreen() throws Exception {
        login("player03", "654321");
        MainActivity main = start(MainActivity.class);
        RedMainFragment red = openRedTab(main);
        // 大红包 costs 300, the new player holds 100
        clickRow(view(red, R.id.my_red_card_recyclerView), 2);
        // With too little gold the click starts the shortage screen for a result instead of
        // buying.
        ShadowActivity.IntentForResult toShortage = started(main);
        RedShortageGoldActivity shortage = open(toShortage);
        assertTrue(shows(shortage, "金币不足"));
        shortage.findViewById(R.id.goto_main_text).performClick();
        reply(main, toShortage, shortage);
        // back on the game tab to earn gold
        Intent toMain = nextStarted(main);
        // The -1 default makes a missing INDEX extra fail the check against 0.
        assertEquals(0, toMain.getIntExtra(MainActivity.INDEX, -1));
    }

    @Test
    public void newPlayerTakesTheStarterBagAndTheTour() throws Exception {
        login("player03", "654321");
        MainActivity main = start(MainActivity.class);
        RedMainFragment red = openRedTab(main);
        View bag = view(red, R.id.new_red_bag_img);
        assertTrue(bag.isShown());
        bag.performClick();
        // The bag adds 200 to the new player's 100, and its image is hidden once taken.
        waitText(main, R.id.gold_text, "300");
        assertFalse(bag.isShown());

        // the tour points at the bag's card; a tap on it opens the card
        waitShows(main, "点击可领取该红包哦");
        // The tour's mask covers the window, so the tap goes to the mask and not to a card view.
        tap(main);
        ShadowActivity.IntentForResult toDetail = started(main);
        // The false default makes a missing SHOW_GUIDE_KEY fail the check.
        assertTrue(toDetail.intent.getBooleanExtra("SHOW_GUIDE_KEY", false));
        RedDetailActivity detail = open(toDetail);
        // Gives the detail screen time to put its mask up before tap takes the window's top view.
        idle(500);
        tap(detail);
        reply(main, toDetail, detail);
        ShadowActivity.IntentForResult toCash = started(main);
        assertEquals(RedCashGetActivity.class.getName(), toCash.intent.getComponent().getClassName());
        RedCashGetActivity cash = open(toCash);
        cash.findViewById(R.id.goto_direct_get_text).performClick();
        reply(main, toCash, cash);

        // then at the card shop, where it points at the first section's second card: 活动金币红包 for 100
        waitShows(main, "购买更多红包卡点这里哦");
        tap(main);
        ShadowActivity.IntentForResult toShop = started(main);
        RedCardAvtivity shop = open(toShop);
        waitShows(shop, "点击可购买该红包哦");
        tap(shop);
        reply(main, toShop, shop);
        // 260 is 300 less the 100 card, plus 60; 60 is also the gold that collecting a card added
        // in opensOwnCardAndCollectsItsCash.
        waitText(main, R.id.gold_text, "260");
    }

    @Test
    @Config(qualifiers = "w360dp-h360dp")
    public void theNextSectionPushesTheShopsStickyHeaderUp() throws Exception {
        login("player01", "123456");
        RedCardAvtivity shop = start(RedCardAvtivity.class);
        waitShows(shop, "活动现金红包");
        PullToRefreshRecyclerView ptrrv = (PullToRefreshRecyclerView) shop.findViewById(R.id.ptrrv);
        // The sticky header is taken as ptrrv's sibling at index 1 in their shared parent.
        View header = ((ViewGroup) ptrrv.getParent()).getChildAt(1);
        RecyclerView list = ptrrv.getRecyclerView();
        // the 普通红包 section comes up to half the header's height
        list.scrollBy(0, list.findViewHolderForAdapterPosition(1).itemView.getTop() - header.getMeasuredHeight() / 2);
        idle(300);
        View next = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(next.getTop() > 0);
        // The header moves up by the part of it the section overlaps: top 20 minus height 40 gives
        // a translationY of -20, within half a pixel.
        assertEquals(next.getTop() - header.getMeasuredHeight(), header.getTranslationY(), 0.5);
    }

    /**
     * A view that is not a TextView makes the cast throw.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitText(final Activity activity, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Equality is exact, so "13.0" never satisfies a wait for "13.00".
                return text.equals(text(activity, id));
            }
        });
    }

    /** A tap on the guide's mask, the top view of the window. */
    static void tap(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's last child is drawn on top, and a mask added above the content ends up
        // there.
        View mask = decor.getChildAt(decor.getChildCount() - 1);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and point, 10,10 in the mask's coordinates, make one
        // click.
        mask.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        mask.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        // Lets the click's handlers and any screen they start run before the caller checks.
        idle(300);
    }
}
