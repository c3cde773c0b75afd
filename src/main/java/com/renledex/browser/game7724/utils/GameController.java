/*
 * Turns the comma-separated "GAMES" preference into a list of strings.
 */
package com.renledex.browser.game7724.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

public class GameController {

    /**
     * Example: "a,b,c" gives [a, b, c], and "a,b," gives [a, b] because split drops trailing empty
     * parts; a missing or empty preference gives an empty list, never null.
     */
    public static ArrayList<String> getStringsAllGames(Context mContext) {
        String games = SharePreUtils.getStringPreference(mContext, "GAMES");
        ArrayList<String> allGames;
        if (!TextUtils.isEmpty(games)) {
            String[] strAllgame = games.split(",");
            allGames = new ArrayList<>();
            if (strAllgame != null) {
                for (int i = 0; strAllgame != null && i < strAllgame.length; i++) {
                    allGames.add(strAllgame[i]);
                }
            }
        } else {
            allGames = new ArrayList<>();
        }
        return allGames;
    }

}
