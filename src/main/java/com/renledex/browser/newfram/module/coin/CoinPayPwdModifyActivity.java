/*
 * Changes the coin payment password from a form with the current password and the new one typed
 * twice. The submit click checks the fields in order, shows the circle progress and calls the
 * presenter. The presenter replies through the anonymous CoinPayPwdModifyView built in
 * createPresenter, which closes the screen on success and toasts the server message.
 */
package com.renledex.browser.newfram.module.coin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;

public class CoinPayPwdModifyActivity extends MvpActivity<CoinPayPwdModifyPresenter> {

    private TextView btnText;
    private EditText currentPwdEditText;
    private EditText newPwdEditText;
    private EditText newReconfirmPwdEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_pay_pwd_modify_activity);
        prepareView();
    }

    @Override
    protected CoinPayPwdModifyPresenter createPresenter() {
        // The callbacks use activity methods and fields, so they rely on prepareView having run in
        // onCreate before any reply arrives.
        return new CoinPayPwdModifyPresenter(new CoinPayPwdModifyView() {
            @Override
            public void modifyPayPwd(BaseModel model) {

                dismissCircleProgress();
                if (model != null) {
                    // Code 1 closes the screen; the message is toasted whether or not the change
                    // succeeded.
                    if (model.getCode() == 1) {
                        finish();
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getDataFail(int msg) {

            }

            // A failed request only toasts the message, with the spinner left to the presenter's
            // onCompleted.
            @Override
            public void getDataFail(String msg) {

                toastShow(msg);
            }

            @Override
            public void showLoading() {

                showCircleProgress();
            }

            @Override
            public void hideLoading() {

                hideLoadingProgressBar();
            }
        });
    }

    private void prepareView() {
        initBackToolbar("修改支付密码");

        btnText = (TextView) findViewById(R.id.btn_Text);
        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current password is trimmed too, so spaces typed around it are not sent.
                String currentPwd = currentPwdEditText.getText().toString().trim();
                if (TextUtils.isEmpty(currentPwd)) {
                    currentPwdEditText.setError("请输入当前密码");
                    return;
                }
                String newPwd = newPwdEditText.getText().toString().trim();
                // A new password must have at least 6 characters after trimming, so "abc12" is
                // rejected and "abc123" passes.
                if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6) {
                    newPwdEditText.setError("请输入不少于6位的新密码");
                    return;
                }
                String reconfirmPwd = newReconfirmPwdEditText.getText().toString().trim();
                if (TextUtils.isEmpty(reconfirmPwd)) {
                    newReconfirmPwdEditText.setError("请再次输入新密码");
                    return;
                }
                // The trimmed entries must match exactly; the second field shows the error, and
                // the first field keeps its value.
                if (!reconfirmPwd.equals(newPwd)) {
                    newReconfirmPwdEditText.setError("再次输入新密码错误");
                    return;
                }

                // The spinner is shown before the request and dismissed in modifyPayPwd's
                // callback.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.modifyPayPwd(currentPwd, newPwd, reconfirmPwd);
            }
        });

        newReconfirmPwdEditText = (EditText) findViewById(R.id.new_Reconfirm_Pwd_EditText);
        newReconfirmPwdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView TextView, int actionId, KeyEvent keyEvent) {
                // Each of the three fields submits the whole form on Done or Enter, so the first
                // empty or invalid field receives the error.
                if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A soft keyboard passes a null event; with a hardware key only ACTION_DOWN
                    // fires, so one press submits once.
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        btnText.performClick();
                    }
                    return true;
                }
                return false;
            }
        });
        newPwdEditText = (EditText) findViewById(R.id.new_Pwd_EditText);
        newPwdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView TextView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        btnText.performClick();
                    }
                    return true;
                }
                return false;
            }
        });
        currentPwdEditText = (EditText) findViewById(R.id.current_Pwd_EditText);
        currentPwdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView TextView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        btnText.performClick();
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
