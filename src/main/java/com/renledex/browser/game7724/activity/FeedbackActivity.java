/*
 * Collects a feedback text and a QQ and/or phone contact, checks them, and sends them to the
 * AppConf.FEEDBACK endpoint through DasHttp. The submit button calls inputFeedback, which builds
 * URL-encoded parameters and closes the screen when the server reports success.
 */
package com.renledex.browser.game7724.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.model.FeedbackModel;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.kymjs.kjframe.http.HttpParams;

public class FeedbackActivity extends BaseActivity {

    EditText feedback_edittext, qqed, phoned;
    Button inputBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        initView();
    }

    private void initView() {
        feedback_edittext = (EditText) findViewById(R.id.feedback_edittext);
        qqed = (EditText) findViewById(R.id.qqed);
        phoned = (EditText) findViewById(R.id.phoned);
        inputBtn = (Button) findViewById(R.id.inputBtn);

        findViewById(R.id.classify_new_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackActivity.this.finish();
            }
        });
        inputBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputFeedback();
            }
        });
    }

    /**
     * Checks run in order: empty content is rejected first, then an empty combined contact; the
     * request is sent only when both pass.
     */
    private void inputFeedback() {
        String wordtext = feedback_edittext.getText().toString();
        String qqeds = qqed.getText().toString();
        String phoneds = null;
        if (qqed.getText().toString() == null) {
            qqeds = "";
        } else {
            qqeds = qqed.getText().toString();
        }
        if (phoned.getText().toString() == null) {
            phoneds = "";
        } else {
            phoneds = phoned.getText().toString();
        }
        // The two contacts are joined only to test that at least one is filled; an empty QQ field
        // plus a filled phone field gives a non-empty string and passes.
        String lianxi = qqeds + phoneds;

        if (TextUtils.isEmpty(wordtext)) {
            CommonUtils.showToast(this, "内容不能为空！");
        } else if (TextUtils.isEmpty(lianxi)) {
            CommonUtils.showToast(this, "至少需要填写一种联系方式");
        } else {
            // Every value is URL-encoded as UTF-8; uid is added only for a logged-in user, while
            // guid from DeviceUtils.getCcId is sent on every request.
            HttpParams params = new HttpParams();
            try {
                if (UserInfo.isLogin()) {
                    params.put("uid", URLEncoder.encode((UserInfo.getCurrentUser().getUid()), "UTF-8"));
                }
                params.put("guid", URLEncoder.encode(DeviceUtils.getCcId(this), "UTF-8"));
                params.put("content", URLEncoder.encode(wordtext, "UTF-8"));
                params.put("qqcontact", URLEncoder.encode(qqeds, "UTF-8"));
                params.put("mobilecontact", URLEncoder.encode(phoneds, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            DasHttp.get(this, AppConf.FEEDBACK, params, false, new DasHttpCallBack<FeedbackModel>(FeedbackModel.class) {
                @Override
                public void doFinish(boolean isNetCanWork, boolean isUseCache, FeedbackModel o) {
                    // BaseActivity's dismissLoadingDialog does nothing when its dialog field is
                    // null.
                    FeedbackActivity.this.dismissLoadingDialog();
                    if (isNetCanWork) {
                        if (o != null) {
                            // success is compared as the string "1"; on success the screen
                            // finishes, and the server message is toasted in either case, while a
                            // null model with a working network shows nothing.
                            if ("1".equals(o.success)) {
                                FeedbackActivity.this.finish();
                            }
                            CommonUtils.showToast(FeedbackActivity.this, o.msg);
                        }
                    } else {
                        CommonUtils.showToast(FeedbackActivity.this, "网络出错！");
                    }
                }
            });
        }
    }
}
