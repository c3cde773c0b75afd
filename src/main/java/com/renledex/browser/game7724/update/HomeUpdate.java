/*
 * Checks a remote endpoint for a newer app version and, when the server reports one, shows an
 * upgrade prompt that leads into a download dialog. checkUpdate sends the build's channel
 * meta-data as a query parameter and compares the returned version code with the installed one. It
 * hands the server's force flag, URL and text to showUpgradeDialog. The isShow flag decides
 * whether network errors and the "already latest" case are shown to the user. The optional
 * CheckUpdate listener is told whenever a network response arrives.
 */
package com.renledex.browser.game7724.update;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nispok.snackbar.Snackbar;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.game7724.model.UpdateInfoBean;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.PackageUtils;

import org.kymjs.kjframe.http.HttpParams;

public class HomeUpdate extends BaseSherlockItem {

    private Context mContext;
    /**
     * Optional listener told that a response came back, whether or not an update was found; it
     * stays null with the one-argument constructor.
     */
    private CheckUpdate mFace;
    /**
     * When true, network errors and the up-to-date result are shown to the user; when false (the
     * one-argument constructor's default) those paths only reach the debug log.
     */
    private boolean isShow;

    public HomeUpdate(Context context) {
        mContext = context;
    }

    public HomeUpdate(Context mContext, CheckUpdate mFace, boolean isShow) {
        this.mContext = mContext;
        this.mFace = mFace;
        this.isShow = isShow;
    }

    /**
     * The meta-data lookup returns an Object that may be an Integer or a String, so both are
     * turned into the string sent as the channel parameter.
     */
    public void checkUpdate(final String updateUrl) {
        Object oj = PackageUtils.getMetaDataString(mContext, "UMENG_CHANNEL");
        String channel;
        if (oj instanceof Integer) {
            channel = "" + oj;
        } else {
            channel = (String) oj;
        }
        HttpParams params = new HttpParams();
        params.put("channel", channel);
        DasHttp.get(mContext, updateUrl, params, false, new DasHttpCallBack<UpdateInfoBean>(UpdateInfoBean.class) {
            @Override
            public void doFinish(boolean isNetCanWork, boolean fromCache, UpdateInfoBean bean) {
                if (!isNetCanWork) {
                    if (isShow) {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.network_error));
                    }
                } else {
                    // Runs as soon as the network worked, before the bean is checked, so the
                    // listener fires even when the body is null.
                    if (null != mFace) {
                        mFace.checkFinish();
                    }
                    if (bean != null) {
                        String versi = bean.appVersionCode;
                        int versionCode = PackageUtils.getVersionCode(mContext);
                        // Example: a server code of "105" against an installed 104 opens the
                        // dialog; "104", a lower value or an empty string falls to the up-to-date
                        // branch.
                        if (!TextUtils.isEmpty(versi) && Integer.parseInt(versi) > versionCode) {
                            showUpgradeDialog(mContext, bean.mustupdate, bean.appUrl, bean.content);
                        } else {
                            if (isShow) {
                                Snackbar snackbar = Snackbar
                                        .with(Game7724Application.context)
                                        .text("已是最新版本");
                                // The Snackbar is attached to mContext cast to Activity, so a
                                // user-visible check needs an Activity context.
                                snackbar.show((Activity) mContext);
                            }
                            Log.d("HomeUpdate", "无需更新..online version:" + versi + ",current version:" + versionCode);
                        }
                    }
                }
            }

        });
    }

    /**
     * A force flag of "1" leaves out the cancel button and makes both this dialog and the later
     * download dialog non-cancellable; any other value, including null, adds a cancel button.
     */
    private void showUpgradeDialog(final Context context, final String isForce, final String url, String content) {
        final CustomDialog customDialog = new CustomDialog(mContext);
        customDialog.setContentView(R.layout.custom_dialog);
        customDialog.setTitle(R.string.text_update_notify);
        customDialog.setMessage(content);

        customDialog.setPositiveButton(R.string.text_sure, new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                setModule("UPDATE_APP_CONFIRM", "升级确定");
                DownloadDialog downloadDialog = new DownloadDialog(context, url, "1".equals(isForce));
                downloadDialog.setCancelable("1".equals(isForce) ? false : true);
                downloadDialog.show();
                // The prompt is closed only after the download dialog is showing, and
                // super.onClick passes the click on to OnClickWithStatist after setModule has
                // tagged it.
                customDialog.cancel();
                super.onClick(v);
            }
        });
        if (!"1".equals(isForce)) {
            customDialog.setNegativeButton(R.string.text_cancel, null);
        } else {
            customDialog.setCancelable(false);
        }
        customDialog.show();
    }

    /**
     * Callback for callers that need to know a version check got a network response.
     */
    public interface CheckUpdate {
        public void checkFinish();
    }
}
