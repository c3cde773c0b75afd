/*
 * Follows the red tab into the share, power-shortage, ranking and recharge-reward screens. RedHost
 * opens each screen that MainActivity or another screen starts for a result and replies its result
 * back. Some screens are checked only through their intent extras, and one is started by hand with
 * an extra copied from another intent. The waitText helper comes from RedMainTest.
 */
package com.renledex.browser.red;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.PaySuccessDetailModel;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.red.PayRewardActivity;
import com.renledex.browser.newfram.module.red.RedMainFragment;
import com.renledex.browser.newfram.module.red.RedShareActivity;
import com.renledex.browser.newfram.module.red.RedShortagePowerActivity;
import com.renledex.browser.newfram.module.red.card.RedCashGetActivity;
import com.renledex.browser.newfram.module.red.rank.RedRankActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Invitation posters, cash by sharing, the rankings and the recharge reward. */
public class RedShareRankTest extends RedHost {

    @Test
    public void invitesWithAPosterAndCollectsCashBySharing() throws Exception {
        login("player01", "123456");
        MainActivity main = start(MainActivity.class);
        RedMainFragment red = openRedTab(main);
        // the add tile ends the friends' cards
        RecyclerView friends = (RecyclerView) view(red, R.id.friend_card_recyclerView);
        // The add tile is the list's last row, at item count minus one.
        clickRow(friends, friends.getAdapter().getItemCount() - 1);
        ShadowActivity.IntentForResult toShare = started(main);
        assertEquals(1, toShare.intent.getIntExtra("KEY_TYPE", 0));
        // Type 1 and an invite link for UID 10001, the UID the home tab shows for player01.
        assertTrue(toShare.intent.getStringExtra("KEY_URL").endsWith("invite?uid=10001"));
        RedShareActivity share = open(toShare);
        assertNotNull(((ImageView) share.findViewById(R.id.img)).getDrawable());
        share.findViewById(R.id.share_weixin_view).performClick();
        idle(300);
        // The share button finishes the poster screen with RESULT_OK right away; nothing is
        // replied to MainActivity here.
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(share).getResultCode());

        // a cash reward is credited once shared
        clickRow(view(red, R.id.my_red_card_recyclerView), 0);
        ShadowActivity.IntentForResult toDetail = started(main);
        Activity detail = open(toDetail);
        detail.findViewById(R.id.receive_btn).performClick();
        reply(main, toDetail, detail);
        ShadowActivity.IntentForResult toCash = started(main);
        RedCashGetActivity cash = open(toCash);
        cash.findViewById(R.id.receive_btn).performClick();
        // The cash screen itself starts the poster screen for a result, so the poster answers to
        // cash and not to main.
        ShadowActivity.IntentForResult toPoster = started(cash);
        RedShareActivity poster = open(toPoster);
        poster.findViewById(R.id.share_qq_view).performClick();
        // Order matters: cash takes the poster's result first and only then finishes, and its own
        // result goes to main after that.
        reply(cash, toPoster, poster);
        reply(main, toCash, cash);
        // The 0.5 credit takes 12.5 to 13.00.
        RedMainTest.waitText(main, R.id.moeny_text, "13.00");
    }

    @Test
    public void tooLittlePowerOffersSharing() throws Exception {
        login("player01", "123456");
        MainActivity main = start(MainActivity.class);
        RedMainFragment red = openRedTab(main);
        view(red, R.id.red_card_view).performClick();
        // the screen the code opens on code -2, with the extras its callers put
        Intent intent = new Intent(main, RedShortagePowerActivity.class);
        // The user info is copied from the intent that the red_card_view click started, so the
        // power screen gets the same extra.
        intent.putExtra("USER_INFO_DATA_KEY", (Parcelable) started(main).intent.getParcelableExtra("USER_INFO_DATA_KEY"));
        RedShortagePowerActivity power = start(RedShortagePowerActivity.class, intent);
        power.findViewById(R.id.btn).performClick();
        ShadowActivity.IntentForResult toShare = started(power);
        assertEquals(RedShareActivity.class.getName(), toShare.intent.getComponent().getClassName());
        // The share intent carries the player's cash, 12.5, as a float.
        assertEquals(12.5f, toShare.intent.getFloatExtra("KEY_MONEY", 0), 0.001);
    }

    @Test
    public void showsTheRankings() throws Exception {
        login("player01", "123456");
        MainActivity main = start(MainActivity.class);
        RedMainFragment red = openRedTab(main);
        view(red, R.id.rank_btn).performClick();
        RedRankActivity rank = open(started(main));
        idle(1500);
        assertTrue(shows(rank, "拉新榜"));
        // 小明 invited the most
        assertTrue(shows(rank, "小明"));
        ((ViewPager) rank.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle(1500);
        // the rich list counts cash: 小红 33.2, then 小明 12.5
        assertTrue(shows(rank, "累计现金"));
        assertTrue(shows(rank, "12.5"));
    }

    @Test
    public void claimsTheRechargeReward() throws Exception {
        login("player02", "123456");
        MainActivity main = start(MainActivity.class);
        openRedTab(main);
        // this month's 30 yuan and last month's 20 yuan each bring gold
        ShadowActivity.IntentForResult reward = started(main);
        ShadowActivity.IntentForResult other = started(main);
        // Both reward screens are taken in the order they were started, and the one whose pay
        // money is empty is passed over for the other.
        if (((PaySuccessDetailModel.DataBean.CurrentBean) reward.intent.getParcelableExtra("KEY_DATA")).getPay_money().isEmpty()) {
            reward = other;
        }
        PayRewardActivity pay = start(PayRewardActivity.class, reward.intent);
        assertTrue(shows(pay, "本月已充值：30.0元"));
        assertTrue(shows(pay, "300"));
        pay.findViewById(R.id.btn).performClick();
        reply(main, reward, pay);
        // Gold reaches 600 once the reward page that shows 300 replies.
        RedMainTest.waitText(main, R.id.gold_text, "600");
    }
}
