/*
 * onCreate reads the shared GameConfiguration, fixes the screen orientation, and passes the game
 * id, URL, sp id and both mode values to a new EgretGameEngine as options before showing its view.
 * pause, resume and destroy are then forwarded to that engine, so the engine must already exist
 * when any of them runs.
 */
package com.renledex.browser.game7724.egret;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.renledex.browser.game7724.egret.config.GameConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.egret.runtime.EgretGameEngine;

/**
 * Egret 游戏运行页
 *
 * Hands the game set on GameConfiguration to the Egret engine, full screen in the configured
 * orientation, and shows the engine's view.
 */
public class EgretGamePlayActivity extends Activity {

    private EgretGameEngine gameEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which comes at the end of onCreate,
        // or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        GameConfiguration gameConf = GameConfiguration.getInstance(this);
        // Any other value, including null, gives portrait.
        if ("landscape".equals(gameConf.getScreenOrientation())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Map<String, String> options = new HashMap<String, String>();
        options.put("gameId", gameConf.getGameId());
        options.put("gameUrl", gameConf.getGameUrl());
        options.put("spId", gameConf.getSpId());
        options.put("nestMode", gameConf.getNestMode());
        options.put("coopMode", gameConf.getCoopMode());
        gameEngine = new EgretGameEngine(this);
        gameEngine.setOptions(options);
        setContentView(gameEngine.getGameView());
    }

    @Override
    protected void onPause() {
        super.onPause();
        gameEngine.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameEngine.onResume();
    }

    @Override
    protected void onDestroy() {
        // The engine is stopped before the activity's own teardown runs.
        gameEngine.onStop();
        super.onDestroy();
    }
}
