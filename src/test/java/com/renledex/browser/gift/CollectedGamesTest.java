/*
 * Removes a collected game in edit mode and checks the list and the menu. The menu text is clicked
 * twice: the first click enters edit mode and the second, after a row is selected, asks to remove
 * the selection through a confirm dialog. Once confirmed, the test waits for the game to drop out,
 * checks the other game stays, and checks the menu reads 编辑 again.
 */
package com.renledex.browser.gift;

import android.app.Dialog;

import com.renledex.browser.R;
import com.renledex.browser.newfram.module.game.college.MyCollegeGameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CollectedGamesTest extends GiftHost {

    @Test
    public void uncollectingSelectedGamesDropsThemAndLeavesEditMode() throws Exception {
        login("player01", "123456");
        final MyCollegeGameActivity mine = start(MyCollegeGameActivity.class);
        waitShows(mine, "仙侠奇缘");
        mine.findViewById(R.id.menu_text).performClick();
        // The pause lets the edit-mode change reach the rows before one is tapped to select it.
        idle(100);
        row(mine, "仙侠奇缘").performClick();
        idle(100);
        mine.findViewById(R.id.menu_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirmation_btn).performClick();
        // Removal goes through a server answer, so the test polls until the game's text is gone
        // rather than checking at once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shows(mine, "仙侠奇缘");
            }
        });
        assertTrue(shows(mine, "三国志战记"));
        assertEquals("编辑", ((android.widget.TextView) mine.findViewById(R.id.menu_text)).getText().toString());
    }
}
