package com.renledex.browser.game7724.weixinpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renledex.browser.game7724.base.statist.Constants;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;

/**
 * 微信支付
 *
 * Sends the order a page asks to pay (extras body, out_trade_no, total_fee) to WeChat as a payment
 * request and closes. WeChat answers through wxapi.WXPayEntryActivity, which broadcasts the result
 * under WXPayEntryActivity.ACTION_NAME.
 */
public class WeixinPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String body = intent.getStringExtra("body");
        String outTradeNo = intent.getStringExtra("out_trade_no");
        String totalFee = intent.getStringExtra("total_fee");

        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(Constants.APP_ID);

        PayReq req = new PayReq();
        req.appId = Constants.APP_ID;
        req.partnerId = Constants.MCH_ID;
        // The order number the page gives stands for the prepay id.
        req.prepayId = outTradeNo;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = genNonceStr();
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The order's text and amount travel back with the answer.
        req.extData = body + "|" + totalFee;
        // 签名：参数按字母顺序拼接，再拼上商户密钥，MD5后转大写
        req.sign = md5("appid=" + req.appId + "&noncestr=" + req.nonceStr
                + "&package=" + req.packageValue + "&partnerid=" + req.partnerId
                + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
                + "&key=" + Constants.API_KEY).toUpperCase(Locale.US);
        api.sendReq(req);
        finish();
    }

    private String genNonceStr() {
        Random random = new Random();
        return md5(String.valueOf(random.nextInt(10000)));
    }

    private String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
