/*
 * Shared base for the game screens: onCreate caches the application object and, when
 * AppConf.isCocosAvailable is set, starts the CocosPlayTiny SDK, whose resume, pause and destroy
 * calls then follow the activity lifecycle next to MobclickAgent's resume and pause tracking. It
 * also swallows the menu key and keeps one loading dialog that subclasses show and dismiss around
 * network calls.
 */
package com.renledex.browser.game7724.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.chukong.cocosplay.tiny.CocosPlayTiny;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.dialog.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity {
    protected Game7724Application application;
    private Handler handler = new Handler();
    protected final String TAG = getClass().getSimpleName();
    private boolean mLoaded;
    private CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the manifest declares Game7724Application as the application class; any
        // other application object makes onCreate throw ClassCastException.
        application = (Game7724Application) getApplicationContext();
        // init cocosPlay
        if (AppConf.isCocosAvailable) {
            CocosPlayTiny.initCocosPlaySDK(this);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the menu key, so pressing it on these screens never reaches the
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_MENU){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showLoadingDialog(String msg) {
        // Each call builds a new dialog and overwrites the field, so dismissLoadingDialog can only
        // close the most recently shown one.
        customProgressDialog = new CustomProgressDialog(this, msg, R.anim.frame_meituan);
        customProgressDialog.show();
    }

    public void dismissLoadingDialog() {
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (AppConf.isCocosAvailable) {
            CocosPlayTiny.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (AppConf.isCocosAvailable) {
            CocosPlayTiny.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // SDK teardown runs before super.onDestroy, mirroring onCreate where the SDK is set up
        // after super.onCreate.
        if (AppConf.isCocosAvailable) {
            CocosPlayTiny.destroy();
        }
        super.onDestroy();
    }
}
