/*
 * Base activity that gives subclasses an MVP presenter, name-based resource lookup, toast and
 * progress-dialog feedback, a runtime permission check and a touch-outside test. onCreate runs
 * InjectUtil.inject, then createPresenter, then builds ResNames and a Handler. The presenter is
 * attached in onStart and detached in onStop. Every progress-dialog overload ends in the
 * five-argument showProgressDialog, which owns the single mProgressDialog field that
 * setProgressMessage and hideProgressDialog later act on. The name-based helpers all go through
 * mResNames, so they only work once onCreate has run.
 */
package com.renledex.game7724.hezi.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.renledex.game7724.hezi.common.ResNames;
import com.renledex.game7724.hezi.presenter.BasePresenter;
import com.renledex.game7724.hezi.ui.mvp.BaseView;
import com.renledex.game7724.hezi.utils.InjectUtil;
import com.renledex.game7724.hezi.utils.LogHelper;

public abstract class BaseActivity<T extends BasePresenter> extends Activity implements BaseView {
    /**
     * Built once in onCreate by createPresenter and may be null, which is why onStart and onStop
     * check it before attach and detach.
     */
    protected T mPresenter;
    /**
     * Holds at most one live dialog. Each new show dismisses the previous dialog before replacing
     * it. setProgressMessage and hideProgressDialog do nothing before the first show.
     */
    protected ProgressDialog mProgressDialog;
    protected ResNames mResNames;

    /**
     * Created in onCreate on the thread running it, so posted work runs on that thread's looper.
     */
    protected Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before createPresenter, so whatever InjectUtil sets up is in place when the
        // presenter is built and when the subclass's own onCreate continues after super.
        InjectUtil.inject(this);
        mPresenter = createPresenter();
        mResNames = new ResNames(this);

        handler = new Handler();
    }

    /**
     * Looks the name up through mResNames, so this only works after onCreate has built it.
     */
    protected int getResId(String name) {
        return mResNames.getResId(name);
    }

    protected void overridePendingTransition(String enterAnim, String exitAnim) {
        super.overridePendingTransition(getResId(enterAnim), getResId(exitAnim));
    }

    protected abstract T createPresenter();

    @Override
    protected void onStart() {
        super.onStart();
        // Attach and detach pair with onStart and onStop, so the presenter holds this view only
        // while the activity is started.
        if (mPresenter != null)
            mPresenter.attach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null)
            mPresenter.detach();
    }

    @Override
    public void setProgressMessage(String decs) {
        if (mProgressDialog != null)
            mProgressDialog.setMessage(decs);
    }

    @Override
    public void setProgressMessageByResName(String resName) {
        setProgressMessage(mResNames.getString(resName));
    }

    @Override
    public void showMsgByResName(String resName) {
        showMsg(mResNames.getString(resName));
    }

    @Override
    public void hideProgressDialog() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    @Override
    public void showMsg(String decs) {
        Toast.makeText(this, decs, Toast.LENGTH_SHORT).show();
    }

    protected void showMsgByE(Exception e) {
        // A null exception still produces a toast, with fixed text instead of toString.
        String decs = e == null ? "Exception is null" : e.toString();
        showMsg(decs);
    }

    protected void showMsgByResId(int resId) {
        showMsg(getString(resId));
    }

    @Override
    public void showProgressDialogByResName(String resName) {
        showProgressDialog(mResNames.getString(resName));
    }

    @Override
    public void showProgressDialog(String decs) {
        // Uses an empty title. The chain below then fills in indeterminate false, cancelable true
        // and no cancel listener.
        showProgressDialog("", decs);
    }

    protected ProgressDialog showProgressDialog(CharSequence title, CharSequence message) {
        return showProgressDialog(title, message, false);
    }

    protected ProgressDialog showProgressDialog(CharSequence title, CharSequence message, boolean indeterminate) {
        return showProgressDialog(title, message, indeterminate, true);
    }

    protected ProgressDialog showProgressDialog(CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        return showProgressDialog(title, message, indeterminate, cancelable, null);
    }

    protected ProgressDialog showProgressDialog(CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // A fresh dialog is made on each call, so an earlier call's settings, such as its cancel
        // listener, never carry over.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        mProgressDialog.setIndeterminate(indeterminate);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setOnCancelListener(cancelListener);
        mProgressDialog.show();
        return mProgressDialog;
    }

    protected String getPrintTag() {
        return BaseActivity.class.getSimpleName();
    }

    protected void printInfo(String msg) {
        // Logs through LogHelper.e under getPrintTag, which subclasses override to log under their
        // own tag.
        LogHelper.e(getPrintTag(), msg);
    }

    /**
     * Returns true when running below API 23 or when _permission is already granted, otherwise
     * false. When targeting API 23 or above, the whole permissions array is requested, and decs is
     * also shown as a toast when shouldShowRequestPermissionRationale is false. Below that target a
     * request is only sent when it is true; otherwise decs is shown and nothing is requested. Any
     * grant result arrives later under requestCode.
     */
    protected boolean checkPermissions(String _permission, String[] permissions, int requestCode, String decs) {
        boolean result = true;
        // Below API 23 permissions are granted at install, so result stays true and nothing is
        // requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //Android版本低于 6.0 不需要动态获取权限
            printInfo("系统版本低于6.0");
        } else {
            // The branch depends on the app's targetSdkVersion, not on the device's API level
            // checked above.
            if (this.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                printInfo("应用sdk目标版本高于6.0 ");
                //  该权限是否已经被授予：PackageManager.PERMISSION_GRANTED —— 该权限已被授予,PERMISSION_DENIED —— 该权限被拒绝
                if (ContextCompat.checkSelfPermission(this, _permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            _permission)) {
                        //不再提示权限时的展示提示
                        showMsg(decs);
                    }
                    ActivityCompat.requestPermissions(this,
                            permissions,
                            requestCode);
                    printInfo("去申请授权");
                    // A false result means the caller should wait for onRequestPermissionsResult
                    // with requestCode instead of going ahead.
                    result = false;
                } else {
                    printInfo(" 应用已被授权");
                }

            } else {
                printInfo("应用sdk目标版本低于6.0 ");
                if (PermissionChecker.checkSelfPermission(this, _permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            _permission)) {
                        ActivityCompat.requestPermissions(this,
                                permissions,
                                requestCode);
                        printInfo("去申请授权");
                    } else {
                        //不再提示权限时的展示提示
                        showMsg(decs);
                    }
                    // Unlike the branch above, the result is false here whether or not a request
                    // was sent.
                    result = false;
                } else {
                    printInfo(" 应用已被授权");
                }

            }
        }
        return result;
    }

    protected boolean checkStoragePermissions(int requestCode, String decs) {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Both storage permissions are requested together, but only WRITE_EXTERNAL_STORAGE decides
        // the result, so a granted write permission returns true without checking read.
        return checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissions, requestCode, decs);
    }


    /**
     * Returns true when the event point lies outside view's rectangle in window coordinates, and
     * points on an edge count as outside. Example: a view at left 100, top 200, 50 wide and 40
     * tall gives right 150 and bottom 240, so (120,220) returns false while (100,220) or (160,220)
     * returns true. A null view or event returns false.
     */
    protected boolean isShouldHideView(View view, MotionEvent ev) {
        boolean result = false;
        if (view != null && ev != null) {
            float x = ev.getX();
            float y = ev.getY();
            int left = 0;
            int top = 0;
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            left = location[0];
            top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            result = !(x > left && x < right && y > top
                    && y < bottom);
        }


        return result;
    }

}
