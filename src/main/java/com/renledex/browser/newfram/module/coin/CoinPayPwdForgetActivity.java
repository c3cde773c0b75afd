/*
 * Resets the coin payment password in two server round trips. The user types a phone number and a
 * picture code to request an SMS code, then fills the SMS code and a new password twice and
 * submits. The click handlers check fields in screen order, show the circle progress and call the
 * presenter. The presenter reports back through the anonymous CoinPayPwdForgetView built in
 * createPresenter, which drives the countdown button, toasts and finish.
 */
package com.renledex.browser.newfram.module.coin;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.widget.TimeCheckerView;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;

public class CoinPayPwdForgetActivity extends MvpActivity<CoinPayPwdForgetPresenter> {

    private TextView btntext;
    private EditText newReconfirmPwdEditText;
    private EditText newPwdEditText;
    private EditText phoneCodeEditText;
    private EditText picCodeEditText;
    private EditText phoneEditText;
    private ImageView picCodeImg;
    /**
     * Sends the SMS code request; it is enabled only while the picture code field has text, and it
     * runs a countdown after a successful send.
     */
    private TimeCheckerView phoneCodeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_pay_pwd_forget_activity);
        prepareView();
    }

    @Override
    protected CoinPayPwdForgetPresenter createPresenter() {
        // The view callbacks close over this activity's fields, so they assume prepareView has
        // already bound them before any response arrives.
        return new CoinPayPwdForgetPresenter(new CoinPayPwdForgetView() {
            @Override
            public void forgetPayPwd(BaseModel model) {

                dismissCircleProgress();
                if (model != null) {
                    // Code 1 means success and closes the screen, but the server message is
                    // toasted either way, so the user sees both success and rejection text.
                    if (model.getCode() == 1) {
                        finish();
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getPhoneCode(BaseModel model) {

                dismissCircleProgress();
                if (model != null) {
                    if (model.getCode() == 1) {
                        // After a successful send the button counts down from 180 using
                        // TimeCheckerView's own timer; only on timeout is it enabled again and its
                        // label restored.
                        phoneCodeBtn.startTimer(180, new TimeCheckerView.ITimeChecker() {
                            @Override
                            public void timeout() {
                                phoneCodeBtn.setEnabled(true);
                                phoneCodeBtn.reset(getString(R.string.text_send_keycode));
                            }
                        });
                    } else {
                        // On a refused send the label is restored and the button enabled at once,
                        // so the user can retry without waiting.
                        phoneCodeBtn.reset(getString(R.string.text_send_keycode));
                        phoneCodeBtn.setEnabled(true);
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getDataFail(int msg) {

            }

            // Failures from either request only toast the message; the presenter's onCompleted
            // handles hiding the loading indicator.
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

    /**
     * Views are bound in an order where listeners refer to fields assigned further down; this
     * works because those fields are read only when a click or key event fires, after prepareView
     * has finished.
     */
    private void prepareView() {
        initBackToolbar("忘记支付密码");

        btntext = (TextView) findViewById(R.id.btn_text);
        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks stop at the first bad field and set an error on it, so only one error
                // shows at a time, in screen order.
                String phone = phoneEditText.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    phoneEditText.setError("请输入手机号");
                    return;
                }
                String picCode = picCodeEditText.getText().toString();
                if (TextUtils.isEmpty(picCode)) {
                    picCodeEditText.setError("请输入图片验证码");
                    return;
                }
                String phoneCode = phoneCodeEditText.getText().toString();
                if (TextUtils.isEmpty(phoneCode)) {
                    phoneCodeEditText.setError("请输入手机验证码");
                    return;
                }
                // Both passwords are trimmed before checking, so "  12345 " counts as 5 characters
                // and is rejected, while "123456" passes.
                String newPwd = newPwdEditText.getText().toString().trim();
                if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6) {
                    newPwdEditText.setError("请输入不少于6位的密码");
                    return;
                }
                String reconfirmPwd = newReconfirmPwdEditText.getText().toString().trim();
                if (TextUtils.isEmpty(reconfirmPwd)) {
                    newReconfirmPwdEditText.setError("请再次输入密码");
                    return;
                }
                // Equality is tested on the trimmed strings, so "123456" and "123456 " match, but
                // "123456" and "123457" do not.
                if (!reconfirmPwd.equals(newPwd)) {
                    newReconfirmPwdEditText.setError("再次输入密码错误");
                    return;
                }

                // The spinner is shown here, before the request, and the callbacks in
                // createPresenter dismiss it.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.forgetPayPwd(phone, phoneCode, newPwd, reconfirmPwd);
            }
        });

        newReconfirmPwdEditText = (EditText) findViewById(R.id.new_Reconfirm_Pwd_EditText);
        newReconfirmPwdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView TextView, int actionId, KeyEvent keyEvent) {
                // Matches the IME Done action or a hardware Enter; a soft keyboard sends a null
                // event, while a hardware key reports both down and up.
                if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Clicking only on the null event or on ACTION_DOWN avoids a second submit
                    // when the Enter key is released.
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        btntext.performClick();
                    }
                    // Returning true consumes the action so the keyboard does not also run its
                    // default handling.
                    return true;
                }
                return false;
            }
        });
        newPwdEditText = (EditText) findViewById(R.id.new_Pwd_EditText);

        phoneCodeBtn = (TimeCheckerView) findViewById(R.id.phone_Code_Btn);
        // Starts disabled because the picture code field starts empty; picEditTextChange's watcher
        // flips it as that field changes.
        phoneCodeBtn.setEnabled(false);
        phoneCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phone = phoneEditText.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    phoneEditText.setError("请输入手机号");
                    return;
                }
                String picCode = picCodeEditText.getText().toString();
                if (TextUtils.isEmpty(picCode)) {
                    picCodeEditText.setError("请输入图片验证码");
                    return;
                }

                mvpPresenter.mvpView.showLoading();
                // Sends the phone, the picture code and the fixed flag "2" to the presenter.
                mvpPresenter.getPhoneCode(phone, picCode, "2");
            }
        });

        phoneCodeEditText = (EditText) findViewById(R.id.phone_Code_EditText);
        phoneCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView TextView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        btntext.performClick();
                    }
                    return true;
                }
                return false;
            }
        });

        // The picture code is loaded with memory and disk caching turned off, so every load,
        // including the reload on tap, fetches a new image from AppConf.VALIDATE_CODE.
        picCodeImg = (ImageView) findViewById(R.id.pic_Code_Img);
        //验证码
        Glide.with(mActivity).load(AppConf.VALIDATE_CODE).
                skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(picCodeImg);
        picCodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证码
                Glide.with(mActivity).load(AppConf.VALIDATE_CODE).
                        skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(picCodeImg);
            }
        });

        picCodeEditText = (EditText) findViewById(R.id.pic_Code_EditText);
        picCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView TextView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        // Done on the picture code field requests the SMS code rather than
                        // submitting the form.
                        phoneCodeBtn.performClick();
                    }
                    return true;
                }
                return false;
            }
        });

        phoneEditText = (EditText) findViewById(R.id.phone_EditText);
        phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView TextView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        // Done on the phone field also requests the SMS code, which still needs a
                        // picture code to pass its checks.
                        phoneCodeBtn.performClick();
                    }
                    return true;
                }
                return false;
            }
        });

        // Registered last, after picCodeEditText is bound, because the watcher is attached to that
        // field.
        picEditTextChange();
    }

    //图片验证码有内容时才允许点击发送手机验证码按钮
    private void picEditTextChange() {
        picCodeEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Any non-empty text, even a single space, enables the send button; clearing the
                // field disables it again.
                if (s.length() > 0) {
                    phoneCodeBtn.setEnabled(true);
                } else {
                    phoneCodeBtn.setEnabled(false);
                }
            }
        });

    }
}
