/*
 * Settings screen with four actions: clearing caches, checking for an update, opening the about
 * page and logging out. The cache button runs its clearing calls in order and then posts a delayed
 * message to cacheHandler, which hides the progress indicator and shows a success toast three
 * seconds later. onDestroy drops that pending message. The logout row is shown only if a user is
 * logged in when the screen is built, and both its click handler and logout re-check the login
 * state before the confirmation dialog appears.
 */
package com.renledex.browser.newfram.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.AboutActivity;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.update.HomeUpdate;
import com.renledex.browser.game7724.utils.CookiesUtils;
import com.renledex.browser.game7724.utils.DasBitmap;
import com.renledex.browser.game7724.utils.DataCleanManager;
import com.renledex.browser.newfram.base.BaseActivity;

public class SettingActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_new_activity);
        prepareView();
    }
    private void prepareView() {
        initBackToolbar("设置");

        findViewById(R.id.clear_Up_View).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCircleProgress();
                DasBitmap.getInstance().clear();
                DasHttp.httpQuit();
                DasHttp.clear();
                DataCleanManager.cleanExternalCache(mActivity);
                DataCleanManager.cleanInternalCache(mActivity);
                DataCleanManager.cleanXWalkViewFile(mActivity);
                // The 3000 ms delay keeps the progress indicator up for a fixed time after the
                // clearing calls return; cacheHandler does not inspect the what value 1.
                cacheHandler.sendEmptyMessageDelayed(1, 3000);
            }
        });

        //检查更新
        findViewById(R.id.check_Up_View).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checkFinish callback is empty, so this screen takes no action when the check
                // ends and any result is left to HomeUpdate.
                HomeUpdate update = new HomeUpdate(mActivity, new HomeUpdate.CheckUpdate() {

                    @Override
                    public void checkFinish() {
                    }
                }, true);
                update.checkUpdate(AppConf.URL_GIFT_UPDATE);
            }
        });

        //关于我们
        findViewById(R.id.about_Us_View).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(mActivity, AboutActivity.class));
            }
        });
        // Visibility is set only here, from the login state at the time prepareView runs.
        if(UserInfo.isLogin()){
            findViewById(R.id.logot_View).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.logot_View).setVisibility(View.GONE);
        }
        //退出
        findViewById(R.id.logot_View).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Login is checked again at click time, since the state may have changed after the
                // visibility was set.
                if(UserInfo.isLogin())
                    logout();
            }
        });
    }
    /**
     * 退出帐号
     * */
    private void logout() {
        if(UserInfo.isLogin()){
            new ConfirmationDialog(this, new ConfirmationDialogCallback() {

                @Override
                public void onSureClick() {
                    // Ends the session, then deletes cookies, then closes the screen, so a later
                    // screen starts logged out.
                    UserInfo.quit();
                    CookiesUtils.deletCookies(SettingActivity.this);
                    SettingActivity.this.finish();
                }

                @Override
                public void cancelClick() {

                }
            }, "确认注销账户?").showDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, so a queued cache message
        // cannot dismiss progress or show a toast after the activity is destroyed.
        cacheHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so handleMessage can touch views.
     */
    Handler cacheHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            dismissCircleProgress();
            Toast.makeText(mActivity, "清除缓存成功", Toast.LENGTH_SHORT).show();
            super.handleMessage(msg);
        }

    };
}
