/*
 * Checks the old gift center and card box. Gifts are grabbed or scavenged from rows of the
 * new-gifts list, a logged-out grab goes to login for a result, and the card box's two tabs are
 * read through their fragments. The gift collections screen lists the games a user collected.
 * Fixed one-second waits stand in for the network calls, and the row and tab helpers fail with an
 * assertion when nothing matches.
 */
package com.renledex.browser.old;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.GiftCollectionMoreActivity;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.activity.MainGiftActivity;
import com.renledex.browser.game7724.activity.MyBoxActivity;
import com.renledex.browser.game7724.fragment.MyBoxQiangFragment;
import com.renledex.browser.game7724.fragment.MyBoxTaoFragment;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OldGiftTest extends OldScreens {

    /** A gift grabbed (after logging in) or scavenged in the old gift center shows that it
     * was taken, and the card box then holds it under its tab. */
    @Test
    public void takenGiftsLandInCardBox() throws Exception {
        MainGiftActivity gifts = start(MainGiftActivity.class);
        idle(1000);
        row(gifts, "欢乐斗地主欢乐豆礼包").findViewById(R.id.adapter_relate_go_layout).performClick();
        // The old screen starts login for a result, so the intent is read from the for-result list
        // rather than the plain one.
        assertEquals(LoginNewActivity.class.getName(), Shadows.shadowOf(gifts).getNextStartedActivityForResult().intent.getComponent().getClassName());

        login("player01", "123456");
        gifts = start(MainGiftActivity.class);
        idle(1000);
        row(gifts, "欢乐斗地主欢乐豆礼包").findViewById(R.id.adapter_relate_go_layout).performClick();
        idle(1000);
        assertTrue(shows(gifts, "领号成功"));
        // The 仙侠奇缘 gift has no codes left, so the same button scavenges one and shows 淘号成功 instead
        // of 领号成功.
        row(gifts, "仙侠奇缘独家礼包").findViewById(R.id.adapter_relate_go_layout).performClick();
        idle(1000);
        assertTrue(shows(gifts, "淘号成功"));
        gifts.findViewById(R.id.relative).performClick();
        assertEquals(MyBoxActivity.class.getName(), nextStarted(gifts).getComponent().getClassName());

        MyBoxActivity box = start(MyBoxActivity.class);
        idle(1000);
        // Grabbed codes land in the grab tab only, and scavenged ones in the scavenge tab.
        assertTrue(tab(box, MyBoxQiangFragment.class).contains("欢乐斗地主欢乐豆礼包"));
        assertFalse(tab(box, MyBoxQiangFragment.class).contains("仙侠奇缘独家礼包"));
        assertTrue(tab(box, MyBoxTaoFragment.class).contains("仙侠奇缘独家礼包"));
    }

    /** The gift collections list the games the user collected that have gifts. */
    @Test
    public void collectionsOfCollectedGames() throws Exception {
        login("player01", "123456");
        GiftCollectionMoreActivity more = start(GiftCollectionMoreActivity.class);
        idle(1000);
        // On failure, the message lists the screen's texts.
        assertTrue(texts(more).toString(), shows(more, "三国志战记"));
        assertTrue(shows(more, "仙侠奇缘"));
    }

    /** The new-gifts row that shows the given gift. */
    static View row(MainGiftActivity gifts, String name) {
        // Only rows laid out in the list are searched, so the gift must be on screen after the
        // wait.
        ViewGroup list = (ViewGroup) gifts.findViewById(R.id.newgames_recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    static List<String> tab(MyBoxActivity box, Class<? extends Fragment> type) {
        // Each tab is a fragment in the box's manager; its lstv list holds the codes whose texts
        // are returned.
        for (Fragment fragment : box.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return texts(fragment.getView().findViewById(R.id.lstv));
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }
}
