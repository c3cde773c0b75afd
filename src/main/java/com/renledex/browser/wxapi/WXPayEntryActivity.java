/*
 * Receives WeChat payment results, turns the response code into a message, broadcasts both and
 * then closes itself. The WeChat API handles the launching intent in onCreate and any later intent
 * in onNewIntent, and it calls back onResp on this activity.
 */
package com.renledex.browser.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	/**
	 * Broadcast action that other components must register for to learn the payment outcome.
	 */
	public static String ACTION_NAME  = "PAY_WEIXIN";
	private TextView pay_result;
    private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
		pay_result = (TextView) findViewById( R.id.pay_result );
    	
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);

        findViewById(R.id.classify_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before that intent is passed to
        // the WeChat handler.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Starts as the failure text, so non-pay responses and unlisted error codes still
		// broadcast a failure message alongside their raw code.
		String msg = "支付失败";
		// 5: pay response
		if (resp.getType() == 5) {
			if (resp.errCode == 0) {// 用户操作成功后
				msg = "支付成功";
			} else if (resp.errCode == -1) {// 发生错误
				msg = "支付失败";
			} else if (resp.errCode == -2) {// 用户取消
				msg = "已取消支付";
			}
		}
        // The raw errCode is sent along with the message, so receivers can tell a cancel from a
        // failure without parsing text.
        sendBroadcast(resp.errCode,msg);
		finish();
	}

	/**
	 * Builds the broadcast under ACTION_NAME with the extras "errCode" (int) and "msg" (String).
	 */
	private void sendBroadcast(int errCode,String msg) {
		Intent mIntent = new Intent(ACTION_NAME);
		mIntent.putExtra("errCode", errCode);
		mIntent.putExtra("msg", msg);
		sendBroadcast(mIntent);
	}

}
