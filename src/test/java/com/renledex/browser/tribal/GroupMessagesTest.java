/*
 * Checks two lists that lead into a group: the logged-in user's message list and a game's groups
 * tab. Each test waits for a known text, then clicks that text's whole list row and checks the
 * extras of the intent that the click started.
 */
package com.renledex.browser.tribal;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renledex.browser.newfram.module.download.newgame.GameTribalGroupFragment;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;
import com.renledex.browser.newfram.module.tribal.TribalGroupMsg.TribalGroupMsgActivity;
import com.renledex.game7724.hezi.ui.activity.ThreadDetailActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GroupMessagesTest extends GroupHost {

    /**
     * Climbs from the view showing the text to the list's direct child, which is the view that
     * handles the click. The text must be shown inside a RecyclerView; otherwise the climb fails
     * with a null or a cast error.
     */
    static View row(View root, String text) {
        View v = text(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void showsCommentsOnOwnPostsAndOpensThePost() throws Exception {
        login("player02", "123456");
        TribalGroupMsgActivity messages = start(TribalGroupMsgActivity.class);
        View root = messages.getWindow().getDecorView();
        waitForText(root, "先消底部的冰块");
        List<String> texts = texts(messages);
        // Newest first; comments of others on the user's own posts only.
        assertTrue(texts.indexOf("先消底部的冰块") < texts.indexOf("吴国阵容也不错"));
        assertTrue(texts.contains("感谢分享，很实用！"));
        row(root, "吴国阵容也不错").performClick();
        Intent post = nextStarted(messages);
        assertEquals(ThreadDetailActivity.class.getName(), post.getComponent().getClassName());
        // Group 1 and post 2 are the same post that PostTest opens to read these comments.
        assertEquals(1, post.getIntExtra("groupId", 0));
        assertEquals(2, post.getIntExtra("threadId", 0));
    }

    @Test
    public void gameDetailListsTheGamesGroups() throws Exception {
        // The groups tab as the game's detail screen builds it (that screen's download part
        // needs a platform this host lacks).
        FragmentActivity game = start(FragmentActivity.class);
        // commitNow adds the fragment at once, so its views exist before the wait below starts.
        game.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, GameTribalGroupFragment.newInstance(7)).commitNow();
        View root = game.getWindow().getDecorView();
        waitForText(root, "三国战友会");
        // Only groups tied to the fragment's argument are listed, so a group from another game
        // must be absent.
        assertFalse(shows(game, "王者开黑群"));
        row(root, "三国战友会").performClick();
        Intent group = nextStarted(game);
        assertEquals(TribalGroupDetailActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("1", group.getStringExtra("group_id"));
    }
}
