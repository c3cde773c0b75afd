/*
 * Screen where the user sets a payment password by typing it twice. The button listener checks
 * that both fields are filled and equal, shows the circle progress, then calls the presenter. The
 * presenter's callbacks land in the anonymous CoinSetPayPwdView built in createPresenter. It hides
 * the progress, toasts the server message or the failure text, and closes the screen when the
 * response code is 1.
 */
package com.renledex.browser.newfram.module.coin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;

public class CoinSetPayPwdActivity extends MvpActivity<CoinSetPayPwdPresenter> {
    private TextView btnText;
    private EditText reconfirmPwdEditText;
    private EditText pwdEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_set_pay_pwd_activity);

        prepareView();
    }

    private void prepareView() {
        initBackToolbar("设置支付密码");

        // The click listener reads the EditText fields only when clicked, so assigning them below,
        // after this registration, is still in time.
        btnText = (TextView) findViewById(R.id.btn_Text);
        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = pwdEditText.getText().toString();
                if (TextUtils.isEmpty(pwd)){
                    pwdEditText.setError("请输入密码");
                    return;
                }
                String reconfirmPwd = reconfirmPwdEditText.getText().toString();
                if (TextUtils.isEmpty(reconfirmPwd)){
                    reconfirmPwdEditText.setError("请再次输入密码");
                    return;
                }
                // Both fields are non-empty here; for example "1234" and "1243" stop with an error
                // on the second field and nothing is sent.
                if (!reconfirmPwd.equals(pwd)) {
                    reconfirmPwdEditText.setError("再次输入密码不一致");
                    return;
                }
                // Progress is shown before the request; the setPayPwd or hideLoading callback
                // below dismisses it.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.setPayPwd(pwd,reconfirmPwd);
            }
        });

        reconfirmPwdEditText = (EditText) findViewById(R.id.reconfirm_Pwd_EditText);
        pwdEditText = (EditText) findViewById(R.id.pwd_EditText);
    }

    @Override
    protected CoinSetPayPwdPresenter createPresenter() {
        return new CoinSetPayPwdPresenter(new CoinSetPayPwdView() {
            @Override
            public void setPayPwd(BaseModel model) {
                dismissCircleProgress();
                // A null model only dismisses the progress; otherwise the message is toasted
                // whatever the code, and code 1 also finishes the activity.
                if (model != null) {
                    if (model.getCode() == 1){
                        finish();
                    }
                    toastShow(model.getMsg());
                }
            }
            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }
        });
    }
}
