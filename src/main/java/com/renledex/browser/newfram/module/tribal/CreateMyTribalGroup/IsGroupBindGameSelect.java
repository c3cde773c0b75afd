/*
 * Listener that the game list adapter calls with a row's position and game id when that row's
 * button is tapped.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

public interface IsGroupBindGameSelect {
	void selectGroupBindGame(int pos, String game_id);
}
