/*
 * Shows downloads in a two-group expandable list that the presenter fills through the
 * addApkInfoToGroup callbacks. onCreate registers a broadcast receiver for start and pause
 * feedback, asks the presenter to load, initializes DownloadSdk and registers the adapter's
 * download callback. onDestroy removes that callback and unregisters the receiver. Back, from the
 * button or the key, opens DownloadSdk's back activity class if one is set, then finishes.
 */
package com.renledex.game7724.hezi.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.renledex.game7724.hezi.Constant;
import com.renledex.game7724.hezi.DownloadSdk;
import com.renledex.game7724.hezi.adapter.DownloadManagerAdapter;
import com.renledex.game7724.hezi.annotation.ContentViewInject;
import com.renledex.game7724.hezi.annotation.MethodInject;
import com.renledex.game7724.hezi.annotation.ViewInject;
import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.presenter.DownloadManagerPresenter;
import com.renledex.game7724.hezi.ui.mvp.DownloadManagerView;
import com.renledex.game7724.hezi.utils.FileUtil;

@ContentViewInject(name = "activity_download_manager")
public class DownloadManagerActivity extends BaseActivity<DownloadManagerPresenter> implements DownloadManagerView{
    /**
     * Taken from the runtime class, so a subclass logs under its own name. getPrintTag returns it.
     */
    private final String TAG = getClass().getSimpleName();

    @ViewInject(name = "btn_download_manager_back", onClickMethod = Methods.ON_CLICK_BACK)
    private View btnBack;

    @ViewInject(name = "elistview_download_manager_apks")
    private ExpandableListView elistView;

    private DownloadManagerAdapter adapter;

    private MyBReceiver myBReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, because it runs InjectUtil.inject and creates
        // mPresenter, which loadData below needs.
        super.onCreate(savedInstanceState);
        myBReceiver = new MyBReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.ACTION_BUTTON_FEEDBACK_START);
        intentFilter.addAction(Constant.ACTION_BUTTON_FEEDBACK_PAUSE);
        // Registered here and unregistered in onDestroy, so button feedback reaches the adapter
        // for the activity's whole life, even while it is stopped.
        registerReceiver(myBReceiver, intentFilter);

        // Passing null removes the default expand indicator from each group row.
        elistView.setGroupIndicator(null);
        adapter = new DownloadManagerAdapter(this);
        elistView.setAdapter(adapter);
        elistView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false keeps the default handling, so tapping a group still expands or
                // collapses it.
                return false;
            }
        });

        mPresenter.loadData();
        DownloadSdk.getInstance().init(this);
        // Registered after init. onDestroy removes it so the SDK stops calling into this adapter
        // once the activity is gone.
        DownloadSdk.getInstance().addDownloadCallback(adapter.getDownloadCallback());
    }

    @Override
    protected DownloadManagerPresenter createPresenter() {
        return new DownloadManagerPresenter(this, this);
    }

    private static class Methods {
        public static final String ON_CLICK_BACK = "backOnClick";
    }

    @MethodInject(method = Methods.ON_CLICK_BACK)
    private void backOnClick(View v) {
        back();
    }

    /**
     * The back key takes the same path as btnBack instead of only finishing.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // With no back target set, back and the back button just finish the activity.
        Class backActivityClass = DownloadSdk.getInstance().getBackActivityClass();
        if (backActivityClass == null) {
            printInfo("backActivityClass is null");
            finish();
            return;
        }
        Intent intent = new Intent(this, backActivityClass);
        startActivity(intent);
        // The target is cleared after use, so a later back just finishes unless a target is set
        // again.
        DownloadSdk.getInstance().setBackActivty(null);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        printInfo("onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        printInfo("onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        printInfo("onStop");
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        printInfo("onDestroy");
        DownloadSdk.getInstance().removeDownloadCallback(adapter.getDownloadCallback());
        if (myBReceiver != null) {
            unregisterReceiver(myBReceiver);
        }
    }

    @Override
    public void clearAdapter() {
        adapter.clear();
    }

    @Override
    public void addApkInfoToGroup1(ApkInfo apkInfo) {
        adapter.addApkInfo(1, apkInfo);
    }

    @Override
    public void addApkInfoToGroup0(ApkInfo apkInfo) {
        // An apk whose package name is non-blank and installed on the device goes to group 1, like
        // addApkInfoToGroup1. Null, blank or not-installed ones go to group 0. Example: a package
        // name of two spaces is empty after trim, so it lands in group 0.
        if ((apkInfo.getPackageName() != null) && (apkInfo.getPackageName().trim().length() > 0)
                && FileUtil.isAppInstalled(this, apkInfo.getPackageName())) {
            adapter.addApkInfo(1, apkInfo);
        } else {
            adapter.addApkInfo(0, apkInfo);
        }
    }

    @Override
    protected String getPrintTag() {
        return TAG;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        printInfo("onNewIntent");
        // Reloads through the presenter when the running activity is brought back with a new
        // intent.
        mPresenter.loadData();
    }


    private class MyBReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Both actions carry the affected download's URL under the extra downloadUrl, which is
            // passed to the adapter as is, so a missing extra passes null.
            if (Constant.ACTION_BUTTON_FEEDBACK_START.equals(intent.getAction())) {
                String url = intent.getStringExtra("downloadUrl");

                adapter.resetStartBtn(url);

            } else if (Constant.ACTION_BUTTON_FEEDBACK_PAUSE.equals(intent.getAction())) {
                String url = intent.getStringExtra("downloadUrl");

                adapter.resetPauseBtn(url);
            }
        }

    }
}
