/*
 * Requests a gift code for a package and reports the outcome to a GiftControllerListener. Only
 * status "1" or "2" proceeds; any other status fails at once. A logged-out user also fails at
 * once, after the login screen is opened with request code 22. For a logged-in user it sends the
 * uid, status and package id to the receive endpoint. On success it shows the returned code in a
 * Snackbar with a copy action. The static isQiang flag records which of the two kinds was last
 * requested.
 */
package com.renledex.browser.game7724.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.callback.GiftControllerListener;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.LingTaoResultModel;
import com.renledex.browser.game7724.model.UserInfo;

import org.kymjs.kjframe.http.HttpParams;

public class GiftController {
    private static String TAG = GiftController.class.getSimpleName();

    /**
     * True after a status "1" request, false after status "2".
     */
    private static boolean isQiang = false;

    /**
     * Synchronized on the class, so two callers cannot change the static flag while a request is
     * being set up.
     */
    public static synchronized void startToQiang(final Context mContext, String get_status, String package_id, final GiftControllerListener listener) {
        HttpParams params = new HttpParams();

        if (GiftParamsUtils.STATUS_START_LING.equals(get_status)) {
            isQiang = true;
        } else if (GiftParamsUtils.STATUS_START_TAO.equals(get_status)) {
            isQiang = false;
        } else {
            if (listener != null) {
                listener.onControllerBack(false, null, null);
            }
            return;
        }

        // mContext must be an Activity for the login redirect and for attaching the Snackbar
        // later.
        if (!UserInfo.isLogin()) {
            Intent intent = new Intent(mContext, LoginNewActivity.class);
            ((Activity) mContext).startActivityForResult(intent, 22);
            if (listener != null) {
                listener.onControllerBack(false, null, null);
            }
        } else {
            IUser iUser = UserInfo.getCurrentUser();
            // If the user is marked logged in but no user object is returned, the request is sent
            // without a uid.
            if (iUser != null) {
                params.put("uid", iUser.getUid());
            }
            params.put("get_status", get_status);
            params.put("package_id", package_id);
            // Local copy so the callback labels the result by this request's kind even if a later
            // call changes isQiang before the response arrives.
            final boolean qiang = isQiang;
            DasHttp.get(mContext, AppConf.RECEIVEPACKAGE, params, false, new DasHttpCallBack<LingTaoResultModel>(LingTaoResultModel.class) {
                @Override
                public void doFinish(boolean isNetCanWork, boolean fromCache, LingTaoResultModel base) {
                    if (!isNetCanWork) {
                        CommonUtils.showToast(mContext, "网络出错！");
                        if (listener != null) {
                            listener.onControllerBack(false, null, null);
                        }
                    } else {
                        // Success is only a body whose success field is "1"; the prefix depends on
                        // the request kind, and the code is drawn in #fff600 through the HTML
                        // markup.
                        if (base != null && "1".equals(base.success)) {
                            String sucMsg;
                            if (qiang) {
                                sucMsg = "领号成功: ";
                            } else {
                                sucMsg = "淘号成功 ";
                            }
                            // A multi-line Snackbar stays for 5000 ms; its action copies the code
                            // to the clipboard and confirms with a second Snackbar.
                            SnackbarManager.show(Snackbar.with(Game7724Application.context)
                                    .type(SnackbarType.MULTI_LINE)
                                    .duration(5000)
                                    .text(Html.fromHtml("<font>" + sucMsg + "</font><font color=#fff600>" + base.package_num + "</font>"))
                                    .actionColorResource(R.color.color_copy_text)
                                    .actionLabel(mContext.getString(R.string.copy_text))
                                    .actionListener(new ActionClickListener() {
                                        @Override
                                        public void onActionClicked(Snackbar snackbar) {
                                            CommonUtils.copyText(mContext, base.package_num);
                                            SnackbarManager.show(
                                                    Snackbar.with(mContext)
                                                            .text("卡号 " + base.package_num + "已复制, 可进入卡箱查看"));
                                        }
                                    }), ((Activity) mContext));

                            if (listener != null) {
                                // The listener gets true with the code and the server's surplus
                                // value.
                                listener.onControllerBack(true, base.package_num, base.surplus);
                            }
                        } else {
                            // A server rejection shows the server message and calls the listener
                            // with true and null values; a null body shows nothing and does not
                            // call the listener.
                            if (base != null) {
                                CommonUtils.showToast(mContext, base.msg);
                                if (listener != null) {
                                    listener.onControllerBack(true, null, null);
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
