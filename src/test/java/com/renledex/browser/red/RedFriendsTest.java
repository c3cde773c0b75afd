/*
 * Robolectric tests for the red-envelope friend features: robbing a friend's ready card from the
 * red tab, accepting, deleting and rejecting friend applications, searching by uid, adding a
 * friend and opening their home. The rowOf and find helpers reach rows inside a RecyclerView, or
 * inside a pull-to-refresh wrapper holding one. searchedFor10002 puts player03's search into a
 * known state for the two tests on stale search results.
 */
package com.renledex.browser.red;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.red.RedMainFragment;
import com.renledex.browser.newfram.module.red.friend.RedFriendDetailActivity;
import com.renledex.browser.newfram.module.red.friend.RedFriendsManageActivity;
import com.renledex.browser.newfram.module.red.friend.RedFriendsSearchActicity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Friends: robbing their cards, the friend list, finding and adding friends, a friend's home. */
public class RedFriendsTest extends RedHost {

    @Test
    public void robsAFriendsReadyCard() throws Exception {
        login("player01", "123456");
        MainActivity main = start(MainActivity.class);
        RedMainFragment red = openRedTab(main);
        // 小红's 奇币红包 is ripe: a quarter of its 20 qibi and 120 gold
        clickRow(view(red, R.id.friend_card_recyclerView), 0);
        // Worked example: a quarter of 20 qibi is 5 and of 120 gold is 30, so the counts become
        // 125 and 830.
        RedMainTest.waitText(main, R.id.qibi_text, "125");
        RedMainTest.waitText(main, R.id.gold_text, "830");
        assertTrue(shows(main, "体力：298/360"));
    }

    @Test
    public void acceptsAndDeletesFriends() throws Exception {
        login("player01", "123456");
        MainActivity main = start(MainActivity.class);
        RedMainFragment red = openRedTab(main);
        view(red, R.id.friend_manage_view).performClick();
        RedFriendsManageActivity manage = open(started(main));
        waitShows(manage, "阿杰");
        // Row 0 is 阿杰's application, found by waiting for the name first.
        View row = rowOf(manage.findViewById(R.id.recyclerView), 0);
        row.findViewById(R.id.accept_view).performClick();
        idle(1500);
        // Once the application is accepted, the accept button of that row is no longer shown.
        assertFalse(rowOf(manage.findViewById(R.id.recyclerView), 0).findViewById(R.id.accept_view).isShown());

        // A long press on the second row asks for confirmation; confirming deletes 小红 and keeps
        // 阿杰.
        rowOf(manage.findViewById(R.id.recyclerView), 1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmation_btn).performClick();
        idle(1500);
        assertFalse(shows(manage, "小红"));
        assertTrue(shows(manage, "阿杰"));
    }

    @Test
    public void rejectsAnApplication() throws Exception {
        login("player01", "123456");
        RedFriendsManageActivity manage = start(RedFriendsManageActivity.class);
        waitShows(manage, "阿杰");
        rowOf(manage.findViewById(R.id.recyclerView), 0).findViewById(R.id.reject_view).performClick();
        idle(1500);
        // Rejecting removes 阿杰 from the list, while 小红 stays.
        assertFalse(shows(manage, "阿杰"));
        assertTrue(shows(manage, "小红"));
    }

    @Test
    public void findsAndAddsAFriendAndVisitsTheirHome() throws Exception {
        // player03 is an account that can still apply to 10002.
        login("player03", "654321");
        MainActivity main = start(MainActivity.class);
        RedMainFragment red = openRedTab(main);
        view(red, R.id.friend_manage_view).performClick();
        RedFriendsManageActivity manage = open(started(main));
        manage.findViewById(R.id.search_text).performClick();
        RedFriendsSearchActicity search = open(started(manage));
        waitShows(search, "小红");
        ((EditText) search.findViewById(R.id.search_text)).setText("10002");
        search.findViewById(R.id.search_btn).performClick();
        idle(1500);
        View result = rowOf(search.findViewById(R.id.result_recyclerView), 0);
        result.findViewById(R.id.add_view).performClick();
        idle(1500);
        // After the add button is tapped, the row reads 已申请.
        assertTrue(shows(search, "已申请"));

        result.performClick();
        ShadowActivity.IntentForResult toHome = started(search);
        // The friend's home is opened for that uid, passed in the extra KEY_UID.
        assertEquals("10002", toHome.intent.getStringExtra("KEY_UID"));
        RedFriendDetailActivity home = open(toHome);
        waitShows(home, "UID：10002");
        // 小红's two cards
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** player03's friend search, showing the result for uid 10002. */
    private static RedFriendsSearchActicity searchedFor10002() throws Exception {
        login("player03", "654321");
        RedFriendsSearchActicity search = start(RedFriendsSearchActicity.class);
        waitShows(search, "小红");
        ((EditText) search.findViewById(R.id.search_text)).setText("10002");
        search.findViewById(R.id.search_btn).performClick();
        waitShows(search, "搜索结果");
        return search;
    }

    @Test
    public void clearingTheSearchDropsItsResults() throws Exception {
        RedFriendsSearchActicity search = searchedFor10002();
        EditText field = (EditText) search.findViewById(R.id.search_text);
        // The field is cleared before 1 is typed, so the old result for 10002 must be dropped. The
        // assertion message lists every visible text so a failure shows what stayed.
        field.setText("");
        idle(300);
        field.setText("1");
        idle(300);
        assertFalse(texts(search).toString(), shows(search, "等级：1"));
    }

    @Test
    public void aSearchThatFindsNobodyDropsTheEarlierResult() throws Exception {
        RedFriendsSearchActicity search = searchedFor10002();
        ((EditText) search.findViewById(R.id.search_text)).setText("99999");
        search.findViewById(R.id.search_btn).performClick();
        idle(1500);
        // The unknown uid gives a toast.
        assertEquals("没有找到该用户", ShadowToast.getTextOfLatestToast());
        // The earlier result must be gone from the adapter, not just hidden.
        assertEquals(0, ((PullToRefreshRecyclerView) search.findViewById(R.id.result_recyclerView)).getRecyclerView().getAdapter().getItemCount());
    }

    /** The row at the position of a list (a RecyclerView or a pull-to-refresh list holding one). */
    static View rowOf(View list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so asking
        // for such a row throws NullPointerException.
        RecyclerView recyclerView = list instanceof RecyclerView ? (RecyclerView) list : find(list);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search in child order that returns the first RecyclerView found, or null when
     * the tree holds none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
