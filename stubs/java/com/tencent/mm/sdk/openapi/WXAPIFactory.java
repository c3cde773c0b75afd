/*
 * Stand-in for the WeChat SDK: WeChat is not there. Registration is kept; a payment request is
 * answered the way WeChat answers, by opening the app's <package>.wxapi.WXPayEntryActivity with
 * the answer, which handleIntent hands to the handler's onResp. The answer is always "not paid"
 * (ERR_COMM); only test code may set PAY_ANSWERS_PAID to have it answer ERR_OK.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Unlike the WeChat SDK, sendReq here turns down every request that is not a payment, so share or
 * sign-in requests return false and nothing opens.
 */
public class WXAPIFactory {

    /** Test code only. */
    public static boolean PAY_ANSWERS_PAID = false;

    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
    private static final String EXTRA_EXT_DATA = "_wxapi_payresp_extdata";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context, appId);
    }

    private static class StandInApi implements IWXAPI {

        private Context context;
        private String appId;

        StandInApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq payReq = (PayReq) req;
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXPayEntryActivity"));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_TYPE, payReq.getType());
            if (PAY_ANSWERS_PAID) {
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            } else {
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                intent.putExtra(EXTRA_ERR_STR, "WeChat is not available");
            }
            intent.putExtra(EXTRA_TRANSACTION, payReq.transaction);
            intent.putExtra(EXTRA_PREPAY_ID, payReq.prepayId);
            intent.putExtra(EXTRA_EXT_DATA, payReq.extData);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != 5) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
            handler.onResp(resp);
            return true;
        }
    }
}
