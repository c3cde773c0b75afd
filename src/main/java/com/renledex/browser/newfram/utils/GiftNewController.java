/*
 * Sends a claim request for one gift and reports the outcome through GiftControllerListener. The
 * button status string picks the mode. The grab status sets the static isQiang flag to true, the
 * claimed status sets it to false, and any other status reports failure at once. A user who is not
 * logged in is sent to LoginNewActivity with request code 22, and failure is reported. Otherwise
 * uid, gift_id and platform 1 are posted to AppConf.RECEIVENEWPACKAGE, and the callback turns the
 * reply into a toast plus a listener call.
 */
package com.renledex.browser.newfram.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.callback.GiftControllerListener;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.newfram.model.GetColletModel;

import org.kymjs.kjframe.http.HttpParams;

public class GiftNewController {
    private static String TAG = GiftNewController.class.getSimpleName();

    /**
     * Shared by all calls. It is set on each request before posting.
     */
    private static boolean isQiang = false;

    //处理领取礼包的回调
    public synchronized static void startToQiang(final Context mContext, String status, final String gift_id, final GiftControllerListener listener) {
        final HttpParams params = new HttpParams();
        if (GiftNewParamsUtils.STATUS_START_LING.equals(status)) {//领取
            isQiang = true;
        } else if (GiftNewParamsUtils.STATUS_START_TAO.equals(status)) {//已领取时的淘号
            isQiang = false;
        } else {
            if (listener != null) {
                listener.onControllerBack(false, null, null);
            }
            return;
        }

        // mContext must be an Activity on this branch because it is cast to start the login screen
        // for a result.
        if (!UserInfo.isLogin()) {
            ((Activity) mContext).startActivityForResult(new Intent(mContext, LoginNewActivity.class), 22);
            if (listener != null) {
                listener.onControllerBack(false, null, null);
            }
        } else {
            final IUser iUser = UserInfo.getCurrentUser();
            // If the current user is null, the request is posted without a uid.
            if (null != iUser) {
                params.put("uid", iUser.getUid());
            }
            params.put("gift_id", gift_id);
            params.put("platform", 1);
            DasHttp.post(mContext, AppConf.RECEIVENEWPACKAGE, params, false, new DasHttpCallBack<GetColletModel>(GetColletModel.class) {
                @Override
                public void doFinish(boolean isNetCanWork, boolean fromCache, GetColletModel base) {
                    // No network gives a toast and false. A code of 1 gives true with the server's
                    // message, then a toast. Any other non-null reply gives a toast and true with
                    // null data. A null body gives false with no toast.
                    if (!isNetCanWork) {
                        CommonUtils.showToast(mContext, "网络出错！");
                        if (listener != null) {
                            listener.onControllerBack(false, null, null);
                        }
                    } else if (base != null && base.getCode() == 1) {
                        if (isQiang) {
                        }
                        if (listener != null) {
                            // getData() is dereferenced without a check, so a reply with code 1 is
                            // expected to carry data.
                            listener.onControllerBack(true, base.getData().getValue(), null);
                        }
                        CommonUtils.showToast(mContext, base.getData().getValue());
                    } else if (base != null) {
                        CommonUtils.showToast(mContext, base.getData().getValue());
                        if (listener != null) {
                            listener.onControllerBack(true, null, null);
                        }
                    } else {
                        if (listener != null) {
                            listener.onControllerBack(false, null, null);
                        }
                    }
                }

            });
        }

    }


}
