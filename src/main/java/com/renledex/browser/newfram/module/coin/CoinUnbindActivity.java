/*
 * Screen for moving the account's bound phone to a new number. The current number comes from the
 * PHONE_KEY intent extra and is shown in a header. The form takes the current number, the new
 * number, a picture captcha and an SMS code. The phone-code button requests an SMS for the new
 * number while the code field is empty, and the main button submits the change. Keyboard Done or
 * Enter on each field triggers one of these buttons. Results return through the anonymous
 * CoinUnbindView from createPresenter, which dismisses progress, toasts messages and finishes on
 * code 1.
 */
package com.renledex.browser.newfram.module.coin;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;

public class CoinUnbindActivity extends MvpActivity<CoinUnbindPresenter> {
    /**
     * Intent extra key read in prepareView for the currently bound phone number shown in the
     * header.
     */
    public static final String PHONE_KEY="PHONE_KEY";

    private TextView currentPhoneText;
    private EditText currentPhoneEditText;
    private TextView btntext;
    private TextView phoneCodeBtn;
    private EditText phoneCodeEditText;
    private ImageView picCodeImg;
    private EditText picCodeEditText;
    private EditText phoneEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_unbind_activity);

        prepareView();
    }

    private void prepareView() {
        initBackToolbar("绑定新手机");

        String currentPhone = getIntent().getStringExtra(PHONE_KEY);
        currentPhoneText = (TextView) findViewById(R.id.current_phone_text);
        // If the extra is absent, getStringExtra returns null and the header shows the text null
        // after the label.
        currentPhoneText.setText("当前绑定手机号："+currentPhone);

        btntext = (TextView) findViewById(R.id.btn_text);
        // Fields are checked in the order current number, new number, picture code, SMS code; the
        // first empty one gets an error and nothing is sent. These fields are assigned further
        // down, which works because the listener reads them only on click.
        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentphone = currentPhoneEditText.getText().toString();
                //验证手机
                if (TextUtils.isEmpty(currentphone)){
                    currentPhoneEditText.setError("请输入当前绑定手机号");
                    return;
                }
                String phone = phoneEditText.getText().toString();
                //验证手机
                if (TextUtils.isEmpty(phone)){
                    phoneEditText.setError("请输入新绑定手机号");
                    return;
                }
                String picCode = picCodeEditText.getText().toString();
                //验证手机号图片验证码
                if (TextUtils.isEmpty(picCode)){
                    picCodeEditText.setError("请输入图片验证码");
                    return;
                }
                String phoneCode = phoneCodeEditText.getText().toString();
                if (TextUtils.isEmpty(phoneCode)){
                    phoneCodeEditText.setError("请输入手机验证码");
                    return;
                }
                mvpPresenter.mvpView.showLoading();
                // Only the current number, new number and SMS code are sent; the picture code is
                // required here but not passed on.
                mvpPresenter.getUnindPhone(currentphone,phone,phoneCode);
            }
        });

        phoneCodeBtn = (TextView) findViewById(R.id.phone_Code_Btn);
        // Runs the same first three checks as the submit button. With the SMS code empty, it
        // requests a code for the new number with the picture code and flag "2", then flags the
        // code field so the user types the received code. With a code already entered, it submits
        // the change exactly like the main button.
        phoneCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentphone = currentPhoneEditText.getText().toString();
                //验证手机
                if (TextUtils.isEmpty(currentphone)){
                    currentPhoneEditText.setError("请输入当前绑定手机号");
                    return;
                }
                String phone = phoneEditText.getText().toString();
                //验证手机
                if (TextUtils.isEmpty(phone)){
                    phoneEditText.setError("请输入新绑定手机号");
                    return;
                }
                String picCode = picCodeEditText.getText().toString();
                //验证手机号图片验证码
                if (TextUtils.isEmpty(picCode)){
                    picCodeEditText.setError("请输入图片验证码");
                    return;
                }
                String phoneCode = phoneCodeEditText.getText().toString();
                if (TextUtils.isEmpty(phoneCode)){
                    // Progress is shown first; the getPhoneCode or hideLoading callback below
                    // dismisses it.
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getPhoneCode(phone,picCode,"2");
                    phoneCodeEditText.setError("请输入手机验证码");
                    return;
                }
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getUnindPhone(currentphone,phone,phoneCode);
            }
        });

        currentPhoneEditText = (EditText) findViewById(R.id.current_phone_EditText);
        // Keyboard Done, or a hardware Enter, on the current-number field submits. Done arrives
        // with a null event and Enter as separate down and up events, so the click fires only for
        // a null event or ACTION_DOWN. True is returned for both, so the key up is consumed too.
        currentPhoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        btntext.performClick();
                    }
                    return true;
                }
                return false;
            }
        });

        phoneCodeEditText = (EditText) findViewById(R.id.phone_Code_EditText);
        // On the SMS code field, Done goes to the phone-code button instead, so an empty code
        // requests an SMS and a filled one submits.
        phoneCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        phoneCodeBtn.performClick();
                    }
                    return true;
                }
                return false;
            }
        });

        //加载验证码图片
        picCodeImg = (ImageView) findViewById(R.id.pic_Code_Img);
        // The captcha image is loaded from AppConf.VALIDATE_CODE with memory and disk caching
        // turned off, so each load fetches it again rather than reusing a cached image.
        Glide.with(mActivity)
                .load(AppConf.VALIDATE_CODE)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(picCodeImg);
        // Tapping the image repeats the same uncached load, giving the user a fresh captcha when
        // the current one is unreadable.
        picCodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mActivity)
                        .load(AppConf.VALIDATE_CODE)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(picCodeImg);
            }
        });

        picCodeEditText = (EditText) findViewById(R.id.pic_Code_EditText);
        // Done on the picture-code and new-number fields also goes to the submit button, whose
        // checks then point at whichever field is still empty.
        picCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        btntext.performClick();
                    }
                    return true;
                }
                return false;
            }
        });

        phoneEditText = (EditText) findViewById(R.id.phone_EditText);
        phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        btntext.performClick();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected CoinUnbindPresenter createPresenter() {
        // Callbacks from CoinUnbindPresenter; both result methods dismiss the progress and, for a
        // non-null model, toast its message.
        return new CoinUnbindPresenter(new CoinUnbindView() {
            @Override
            public void getPhoneCode(BaseModel model) {
                dismissCircleProgress();
                if (model != null) {
                    if (model.getCode() == 1){

                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getUnbindPhone(BaseModel model) {
                dismissCircleProgress();
                if (model != null) {
                    // Code 1 on the change request closes the screen; the message is toasted after
                    // finish() either way.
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
                // Failure text is only toasted; the progress is left for hideLoading to dismiss.
                toastShow(msg);
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }
        });
    }
}
