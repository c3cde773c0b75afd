package com.renledex.browser.old;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.GiftCollectionMoreActivity;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.activity.MainGiftActivity;
import com.renledex.browser.game7724.activity.MyBoxActivity;
import com.renledex.browser.game7724.fragment.MyBoxQiangFragment;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OldGiftTest extends OldScreens {

    /** Job 5: a gift grabbed in the old gift center (after logging in) shows its code, and the
     * card box then holds it. */
    @Test
    public void grabbedGiftLandsInCardBox() throws Exception {
        MainGiftActivity gifts = start(MainGiftActivity.class);
        idle(1000);
        firstRow(gifts).findViewById(R.id.adapter_relate_go_layout).performClick();
        assertEquals(LoginNewActivity.class.getName(), Shadows.shadowOf(gifts).getNextStartedActivityForResult().intent.getComponent().getClassName());

        login("player01", "123456");
        gifts = start(MainGiftActivity.class);
        idle(1000);
        assertTrue(shows(gifts, "欢乐斗地主欢乐豆礼包"));
        firstRow(gifts).findViewById(R.id.adapter_relate_go_layout).performClick();
        idle(1000);
        assertTrue(shows(gifts, "领号成功"));
        gifts.findViewById(R.id.relative).performClick();
        assertEquals(MyBoxActivity.class.getName(), nextStarted(gifts).getComponent().getClassName());

        MyBoxActivity box = start(MyBoxActivity.class);
        idle(1000);
        List<String> grabbed = null;
        for (Fragment fragment : box.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyBoxQiangFragment) {
                grabbed = texts(fragment.getView().findViewById(R.id.lstv));
            }
        }
        assertTrue(grabbed.toString(), grabbed.contains("欢乐斗地主欢乐豆礼包"));
    }

    /** Job 5: the gift collections list the games the user collected that have gifts. */
    @Test
    public void collectionsOfCollectedGames() throws Exception {
        login("player01", "123456");
        GiftCollectionMoreActivity more = start(GiftCollectionMoreActivity.class);
        idle(1000);
        assertTrue(texts(more).toString(), shows(more, "三国志战记"));
        assertTrue(shows(more, "仙侠奇缘"));
    }

    static ViewGroup firstRow(MainGiftActivity gifts) {
        return (ViewGroup) ((ViewGroup) gifts.findViewById(R.id.newgames_recyclerview)).getChildAt(0);
    }
}
