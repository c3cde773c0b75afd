/*
 * Settings screen that wires each row to an action: going back, opening feedback or about,
 * checking for an update, clearing caches, and logging out. Cache clearing runs its clear calls
 * directly in the click, shows a loading dialog, and posts a delayed message to cacheHandler. That
 * handler later dismisses the dialog and shows a success toast. onDestroy drops any pending
 * message so the handler never acts after the screen is gone. Logout only proceeds after a
 * confirmation dialog.
 */
package com.renledex.browser.game7724.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.update.HomeUpdate;
import com.renledex.browser.game7724.utils.CookiesUtils;
import com.renledex.browser.game7724.utils.DasBitmap;
import com.renledex.browser.game7724.utils.DataCleanManager;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements HomeUpdate.CheckUpdate {
    private TextView textView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        initView();
    }


    private void initView(){
        findViewById(R.id.classify_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.yjfk_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, FeedbackActivity.class));
            }
        });
        findViewById(R.id.jcgx_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is both the context and the CheckUpdate callback, and its
                // checkFinish is empty, so nothing further happens here once the check ends.
                HomeUpdate update=new HomeUpdate(SettingActivity.this,SettingActivity.this,true);
                update.checkUpdate(AppConf.URL_GIFT_UPDATE);
            }
        });
        findViewById(R.id.gy_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this,AboutActivity.class));
            }
        });
        findViewById(R.id.qlhc_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up for a fixed 3000 ms after the clear calls return, however
                // long they took, and is closed only by cacheHandler.
                showLoadingDialog("");
                DasBitmap.getInstance().clear();
                DasHttp.httpQuit();
                DasHttp.clear();
                DataCleanManager.cleanExternalCache(SettingActivity.this);
                DataCleanManager.cleanInternalCache(SettingActivity.this);
                DataCleanManager.cleanXWalkViewFile(SettingActivity.this);
                cacheHandler.sendEmptyMessageDelayed(1, 3000);
            }
        });
         textView=(TextView) findViewById(R.id.logout);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check here and again inside logout() means a tap while logged out does
                // nothing.
                if (UserInfo.isLogin()) {
                    logout();
                }
            }
        });
    }
    private void logout() {
        if (UserInfo.isLogin()) {
            // On confirm, the session is cleared before the cookies, and then the screen closes;
            // cancel leaves the login untouched.
            new ConfirmationDialog(this, new ConfirmationDialogCallback() {
                @Override
                public void onSureClick() {
                    UserInfo.quit();
                    CookiesUtils.deletCookies(SettingActivity.this);
                    finish();
                }

                @Override
                public void cancelClick() {

                }
            }, "确认注销账户?").showDialog();
        }
    }

    @Override
    public void checkFinish() {

    }

    @Override
    protected void onDestroy() {
        // Removing every pending message stops the delayed cache message from dismissing a dialog
        // or showing a toast after the activity is destroyed.
        cacheHandler.removeCallbacksAndMessages(null);
        dismissLoadingDialog();
        super.onDestroy();
    }
    /**
     * The Handler is created with the activity, so it runs on the main thread; it ignores the
     * message's what value and treats any message as "cache cleared".
     */
    Handler cacheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoadingDialog();
            Toast.makeText(SettingActivity.this,"清除缓存成功",Toast.LENGTH_SHORT).show();
            super.handleMessage(msg);
        }
    };
}
