/*
 * Screen that binds a phone number. The user enters a phone number and an image captcha, requests
 * an SMS code, then submits the code, plus a new password when the IS_THIRD_KEY extra is 1. The
 * captcha image is loaded uncached and reloads on tap, and typing into the captcha field enables
 * the send-code button. Keyboard Done/Enter in each field triggers either the send-code button or
 * the submit button, so all validation sits in those two click handlers. Requests go through
 * CoinPhoneBindPresenter, whose replies return to the anonymous CoinPhoneBindView built in
 * createPresenter, which starts the countdown or finishes with RESULT_OK.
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
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.widget.TimeCheckerView;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;

public class CoinPhoneBindActivity extends MvpActivity<CoinPhoneBindPresenter> {
    public static final String IS_THIRD_KEY = "IS_THIRD_KEY";//传递过来的值，1为需要设置密码
    private TextView btntext;
    private EditText phoneEditText;
    private EditText phoneCodeEditText;
    private EditText picCodeEditText;
    /**
     * Raw IS_THIRD_KEY extra, which is -1 when the extra is absent. Only the value 1 turns on the
     * password fields and sends a password with the bind.
     */
    int isThird;

    private ImageView picCodeImg;
    private TimeCheckerView phoneCodeBtn;
    private EditText pwdEditText;
    private EditText reconfirmPwdEditText;//重新输入密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_phone_bind_activity);
        isThird = getIntent().getIntExtra(IS_THIRD_KEY,-1);
        // prepareView must run first because it assigns pwdEditText and reconfirmPwdEditText,
        // which are hidden below.
        prepareView();
        // Any value other than 1, including the -1 default, hides both password rows and their
        // inputs. The fields still exist, so prepareView can wire them unconditionally.
        if(isThird != 1){
            findViewById(R.id.pwd_view).setVisibility(View.GONE);
            findViewById(R.id.reconfirm_Pwd_view).setVisibility(View.GONE);
            pwdEditText.setVisibility(View.GONE);
            reconfirmPwdEditText.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every widget and wires its listeners. Several listeners refer to btntext,
     * phoneCodeBtn and edit texts that are assigned later in this method; this works because
     * listeners only run after onCreate returns. picEditTextChange must stay last because it needs
     * picCodeEditText.
     */
    private void prepareView() {
        initBackToolbar("绑定手机");
        /**
         * 设置密码布局
         */
        reconfirmPwdEditText = (EditText) findViewById(R.id.reconfirm_Pwd_EditText);
        pwdEditText = (EditText) findViewById(R.id.pwd_EditText);
        pwdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Done from the soft keyboard arrives with a null event. A hardware Enter arrives
                // as a down and an up event, so the click fires only on ACTION_DOWN while both
                // events are reported as handled, giving one submit per key press.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        btntext.performClick();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        // Same Done/Enter handling as the password field: the confirmation field also submits.
        reconfirmPwdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        btntext.performClick();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        UserInfo.getCurrentUser();
        btntext = (TextView) findViewById(R.id.btn_text);
        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first empty field, putting an inline
                // error on it. The image captcha is required here even though getBindPhone does
                // not send it.
                String phone = phoneEditText.getText().toString();
                if(TextUtils.isEmpty(phone)) {
                    phoneEditText.setError("请输入手机号");
                    return;
                }
                String picCode = picCodeEditText.getText().toString();
                if(TextUtils.isEmpty(picCode)) {
                    picCodeEditText.setError("请输入图片验证码");
                    return;
                }
                // Password path: both passwords must be non-empty and equal before the SMS code is
                // checked. For example, "abc1" and "abc2" stop at the mismatch error and no
                // request is made.
                if (isThird == 1){//判断是否是需要设置密码
                    String pwd = pwdEditText.getText().toString();
                    if(TextUtils.isEmpty(pwd)) {
                        pwdEditText.setError("请设置登陆密码");
                        return;
                    }
                    String reconfirmPwd = reconfirmPwdEditText.getText().toString();
                    if(TextUtils.isEmpty(reconfirmPwd)) {
                        reconfirmPwdEditText.setError("请再次输入密码");
                        return;
                    }
                    if(!reconfirmPwd.equals(pwd)){
                        reconfirmPwdEditText.setError("再次输入密码不一致");
                        return;
                    }
                    String phoneCode = phoneCodeEditText.getText().toString();
                    if(TextUtils.isEmpty(phoneCode)) {
                        phoneCodeEditText.setError("请输入手机验证码");
                        return;
                    }
                    // Loading is shown through the view, so both the presenter's onCompleted and
                    // the reply callback can dismiss it.
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getBindPhone(phone, phoneCode,pwd);
                }else {
                    String phoneCode = phoneCodeEditText.getText().toString();
                    if(TextUtils.isEmpty(phoneCode)) {
                        phoneCodeEditText.setError("请输入手机验证码");
                        return;
                    }
                    mvpPresenter.mvpView.showLoading();
                    // Without the password step, an empty string is sent as the password.
                    mvpPresenter.getBindPhone(phone, phoneCode,"");
                }
            }
        });
        phoneCodeBtn = (TimeCheckerView) findViewById(R.id.phone_Code_Btn);
        // Starts disabled; picEditTextChange enables it once the captcha field has text.
        phoneCodeBtn.setEnabled(false);
        phoneCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEditText.getText().toString();
                if(TextUtils.isEmpty(phone)) {
                    phoneEditText.setError("请输入手机号");
                    return;
                }
                String picCode = picCodeEditText.getText().toString();
                if(TextUtils.isEmpty(picCode)) {
                    picCodeEditText.setError("请输入图片验证码");
                    return;
                }
                mvpPresenter.mvpView.showLoading();
                // Flag "2" selects the bind-phone SMS code type, as the presenter's doc says. The
                // reply arrives in getPhoneCode below.
                mvpPresenter.getPhoneCode(phone, picCode, "2");

            }
        });
        phoneCodeEditText = (EditText) findViewById(R.id.phone_Code_EditText);
        // Done/Enter in the SMS code field submits the bind.
        phoneCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        btntext.performClick();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        picCodeImg = (ImageView) findViewById(R.id.pic_Code_Img);
        // Memory and disk caches are skipped, so each load fetches a fresh captcha from the same
        // URL. Tapping the image repeats this load to get a new one.
        Glide.with(mActivity).load(AppConf.VALIDATE_CODE).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(picCodeImg);
        picCodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mActivity).load(AppConf.VALIDATE_CODE).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(picCodeImg);
            }
        });
        picCodeEditText = (EditText) findViewById(R.id.pic_Code_EditText);
        // Done/Enter in the captcha field, and in the phone field below, requests the SMS code
        // instead of submitting.
        picCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        phoneCodeBtn.performClick();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        phoneEditText = (EditText) findViewById(R.id.phone_EditText);
        phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        phoneCodeBtn.performClick();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        picEditTextChange();
    }

    /**
     * 验证码输入框监听
     */
    private void picEditTextChange() {
        picCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button's enabled state follows the captcha field: any text enables the
                // send-code button, and empty text disables it.
                if (s.length() > 0) {
                    phoneCodeBtn.setEnabled(true);
                } else {
                    phoneCodeBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected CoinPhoneBindPresenter createPresenter() {
        // Turns presenter replies into UI changes; each reply handler dismisses the progress
        // dialog first.
        return new CoinPhoneBindPresenter(new CoinPhoneBindView() {
            @Override
            public void getPhoneCode(BaseModel model) {
                dismissCircleProgress();
                // A null model does nothing beyond dismissing the progress dialog.
                if (model != null) {
                    if (model.getCode() == 1) {
                        // Code 1 means the SMS was sent: the button counts down from 180, and on
                        // timeout it is re-enabled and its label reset to the send-code text.
                        phoneCodeBtn.startTimer(180, new TimeCheckerView.ITimeChecker() {
                            @Override
                            public void timeout() {
                                phoneCodeBtn.setEnabled(true);
                                phoneCodeBtn.reset(getString(R.string.text_send_keycode));
                            }
                        });
                    } else {
                        // Any other code resets and re-enables the button at once so the user can
                        // retry. The server message is toasted in both cases.
                        phoneCodeBtn.reset(getString(R.string.text_send_keycode));
                        phoneCodeBtn.setEnabled(true);
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getBindPhone(BaseModel model) {
                dismissCircleProgress();
                if (model != null) {
                    if (model.getCode() == 1) {
                        // RESULT_OK, so the caller sees a successful bind; the server message is
                        // toasted in either case.
                        setResult(RESULT_OK);
                        finish();
                    }

                    // On a failed bind the screen stays open with its inputs, so the user can
                    // correct them and submit again.
                    toastShow(model.getMsg());
                }
            }

            // CoinPhoneBindPresenter only calls the String overload, so this one has no body.
            @Override
            public void getDataFail(int msg) {
            }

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
                dismissCircleProgress();
            }
        });
    }
}
