/*
 * Holds the id, URL, sp id, nest and coop modes and orientation of the next game in one
 * process-wide instance that callers fill in and EgretGamePlayActivity reads. Fields are never
 * reset, so a field a caller leaves unset keeps the previous game's value. It lives only in memory
 * and starts empty again in a new process.
 */
package com.renledex.browser.game7724.egret.config;

import android.content.Context;

/**
 * The game the Egret player runs next. Filled in before EgretGamePlayActivity starts, since that
 * activity is started without extras.
 */
public class GameConfiguration {

    private static GameConfiguration instance;

    private String gameId;
    private String gameUrl;
    private String spId;
    private String nestMode;
    private String coopMode;
    /**
     * The only field with a default; the others start null and are handed to the engine as null
     * options until set.
     */
    private String screenOrientation = "portrait";

    /**
     * The context is not used; synchronized ensures that concurrent first calls create a single
     * instance.
     */
    public static synchronized GameConfiguration getInstance(Context context) {
        if (instance == null) {
            instance = new GameConfiguration();
        }
        return instance;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    public String getNestMode() {
        return nestMode;
    }

    public void setNestMode(String nestMode) {
        this.nestMode = nestMode;
    }

    public String getCoopMode() {
        return coopMode;
    }

    public void setCoopMode(String coopMode) {
        this.coopMode = coopMode;
    }

    /**
     * "landscape" or "portrait".
     */
    public String getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(String screenOrientation) {
        this.screenOrientation = screenOrientation;
    }
}
