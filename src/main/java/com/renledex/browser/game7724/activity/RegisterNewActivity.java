/*
 * Registers a new account from a phone number, a password, an SMS code and a picture captcha, then
 * returns the username and an MD5 of the password to the caller. onCreate wires the views,
 * installs the listeners and fetches the first captcha image; tapping the image or the refresh
 * icon fetches a new one. The SMS button is disabled until the captcha field has text, and after a
 * code is sent it waits on a 180 countdown before it is reset. Two register buttons submit the
 * same form with sex "1" or "2", and they are enabled only while the save_username box is checked.
 */
package com.renledex.browser.game7724.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.model.PhoneCodeNewModel;
import com.renledex.browser.game7724.model.PictureCerificationModel;
import com.renledex.browser.game7724.model.RegisterNewModel;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.DasBitmap;
import com.renledex.browser.game7724.utils.IController;
import com.renledex.browser.game7724.utils.MD5Util;
import com.renledex.browser.game7724.utils.UserController;
import com.renledex.browser.game7724.widget.TimeCheckerView;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 新注册账号
 *
 */
public class RegisterNewActivity extends BaseActivity {

    /**
     * Result code passed to setResult after a successful registration, together with the username
     * and pwd extras.
     */
    public static int RESULT_DONE = 121;
    private EditText usernameEt;
    private ImageView pic_img;
    private Button registerBtn;
    private Button registerBtn_nv;
    private TextView error_text;
    private LinearLayout error_ll;
    private TimeCheckerView keycode_btn;
    private EditText ckepasswordEt;
    private EditText codeEt;
    private EditText pic_text;
    private CheckBox save_username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register);
        initView();
    }

    private void initView() {
        pic_text = (EditText) findViewById(R.id.pic_text);
        error_ll = (LinearLayout) findViewById(R.id.error_ll);
        error_text = (TextView) findViewById(R.id.error_text);
        usernameEt = (EditText) findViewById(R.id.usernameEt);
        pic_img = (ImageView) findViewById(R.id.pic_img);
        registerBtn = (Button) findViewById(R.id.registerBtn);
        registerBtn_nv = (Button) findViewById(R.id.registerBtn_nv);
        save_username = (CheckBox) findViewById(R.id.save_username);

        // Checked at start so both register buttons begin enabled; the listener installed in
        // initCompListener mirrors this box onto them.
        save_username.setChecked(true);
        registerBtn.setEnabled(true);
        registerBtn_nv.setEnabled(true);
        keycode_btn = (TimeCheckerView) findViewById(R.id.keycode_btn);
        // Disabled until the captcha text field has text; see picEditTextChange.
        keycode_btn.setEnabled(false);
        ckepasswordEt = (EditText) findViewById(R.id.ckepasswordEt);
        codeEt = (EditText) findViewById(R.id.codeEt);
        initCompListener();
        // Loads a captcha image straight away, because its text is sent with the SMS code request.
        getImageCode();
    }

    private void initCompListener() {
        findViewById(R.id.classify_new_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCode();
            }
        });
        pic_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCode();
            }
        });
        save_username.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking disables both register buttons, so a registration can only be
                // submitted while the box is checked.
                if (isChecked) {
                    registerBtn.setEnabled(true);
                    registerBtn_nv.setEnabled(true);
                } else {
                    registerBtn.setEnabled(false);
                    registerBtn_nv.setEnabled(false);
                }
            }
        });
        picEditTextChange();
        register();
        getPhoneCode();

    }

    /**
     * 注册点击
     */
    private void register() {
        // Both buttons run the same submission; only the sex value differs, "2" here and "1" for
        // registerBtn.
        registerBtn_nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerPeople("2");
            }
        });
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerPeople("1");
            }
        });
    }

    /**
     * Only the password is checked locally: if it is empty or shorter than 6 characters, a message
     * goes to error_text and a toast and nothing is sent. The username and SMS code go to the
     * server as typed, trimmed, so any errors about them come back through model.getMsg(). A
     * loading dialog is shown before the post, and the callback dismisses it first on every path.
     */
    private void registerPeople(String sex) {
        String ckepasswordtext = ckepasswordEt.getText().toString();

        if (TextUtils.isEmpty(ckepasswordtext)) {
            error_text.setText("密码不能为空！");
            CommonUtils.showToast(RegisterNewActivity.this, "密码不能为空！");
        } else if (ckepasswordtext.length() < 6) {
            CommonUtils
                    .showToast(RegisterNewActivity.this, "密码格式不正确，至少6位数字或字母!");
            error_text.setText("密码格式不正确，至少6位数字或字母!");
        } else {
            HttpParams params = new HttpParams();
            // The password is sent untrimmed, from the same field whose MD5 is returned on
            // success; the username and code are trimmed.
            params.put("password", ckepasswordEt.getText().toString());
            params.put("username", usernameEt.getText().toString().trim());
            params.put("yzm", codeEt.getText().toString().trim());
            // reg_type and pkg_flag are fixed values sent with every registration.
            params.put("reg_type", 99);
            params.put("sex", sex);
            params.put("pkg_flag", "open2018");
            showLoadingDialog("正在注册");
            DasHttp.post(this, AppConf.REGISTER_2, params, new DasHttpCallBack<RegisterNewModel>(RegisterNewModel.class) {

                @Override
                public void doFinish(boolean isNetCanWork, boolean isUseCache, RegisterNewModel model) {
                    dismissLoadingDialog();
                    if (isNetCanWork) {
                        // A null model on a working network shows nothing; the dialog is already
                        // gone, so the user can submit again.
                        if (model != null) {
                            if (model.getCode() == 1) {
                                // 注册成功，返回账号信息
                                Intent intent = new Intent();
                                intent.putExtra("username", usernameEt.getText().toString().trim());
                                // The caller receives an MD5 digest of the password, not the plain
                                // text.
                                intent.putExtra("pwd", MD5Util.string2MD5(ckepasswordEt.getText().toString()));
                                setResult(RESULT_DONE, intent);
                                RegisterNewActivity.this.finish();
                            } else {
                                // 错误
                                CommonUtils.showToast(RegisterNewActivity.this, model.getMsg());
                            }
                        }
                    } else {
                        CommonUtils.showToast(RegisterNewActivity.this, "网络出错！");
                    }
                }
            });
        }
    }

    private void getPhoneCode() {
        keycode_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This raw, untrimmed field is what isMobileNO checks and what is sent, whereas
                // registerPeople trims the username.
                String username = usernameEt.getText().toString();
                String pictext = pic_text.getText().toString();
                if (!CommonUtils.isMobileNO(username)) {
                    error_text.setText("请输入正确的手机号码！");
                    CommonUtils.showToast(RegisterNewActivity.this, "请输入正确的手机号码！");
                } else {

                    showLoadingDialog("");
                    // Requests an SMS code with type "1", passing the captcha text and the phone
                    // number; the callback receives whatever object the controller produces.
                    UserController.fetchCheckNewCode(RegisterNewActivity.this, "1", pictext, username, new IController() {
                        @Override
                        public void onControllerCallback(Object data) {
                            dismissLoadingDialog();
                            // Anything other than a PhoneCodeNewModel, including null, is handled
                            // as a failed send.
                            if (data != null && data instanceof PhoneCodeNewModel) {
                                PhoneCodeNewModel res = (PhoneCodeNewModel) data;
                                // The server's message is toasted both on success and on refusal.
                                CommonUtils.showToast(RegisterNewActivity.this, res.getMsg());
                                if (res.getCode() == 1) {
                                    // 成功,开始计时
                                    keycode_btn.startTimer(180, new TimeCheckerView.ITimeChecker() {
                                        @Override
                                        public void timeout() {
                                            keycode_btn.setEnabled(true);
                                            keycode_btn.reset(getString(R.string.text_send_keycode));
                                        }
                                    });
                                } else {
                                    // 获取失败
                                    // Failure paths restore the label and re-enable the button at
                                    // once so the user can ask again.
                                    keycode_btn.reset(getString(R.string.text_send_keycode));
                                    keycode_btn.setEnabled(true);
                                }
                            } else {
                                // 发送失败
                                error_text.setText("短信发送失败,请重新发送");
                                CommonUtils.showToast(RegisterNewActivity.this, "短信发送失败,请重新发送");
                                keycode_btn.reset(getString(R.string.text_send_keycode));
                                keycode_btn.setEnabled(true);
                            }
                        }
                    });
                }
            }
        });
    }

    private void picEditTextChange() {
        pic_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any captcha text enables the SMS button and clearing the field disables it
                // again; the captcha value itself is judged by the server.
                if (s.length() > 0) {
                    keycode_btn.setEnabled(true);
                } else {
                    keycode_btn.setEnabled(false);
                }
            }
        });
    }

    /**
     * Fetches a captcha with no parameters. Result 1 shows the returned image through DasBitmap,
     * any other result toasts the server's message, and a null model changes nothing.
     */
    public void getImageCode() {
        DasHttp.get(this, AppConf.IMAGE_CODE, null, false, new DasHttpCallBack<PictureCerificationModel>(PictureCerificationModel.class) {

            @Override
            public void doFinish(boolean isNetCanWork, boolean isUseCache, PictureCerificationModel model) {
                if (isNetCanWork) {
                    if (model != null) {
                        if (model.getResult() == 1) {
                            DasBitmap.getInstance().display(pic_img, model.getImg());
                        } else {
                            CommonUtils.showToast(RegisterNewActivity.this, model.getMessage());
                        }

                    }
                } else {
                    // Only a network failure gets this generic toast; a failure reported by the
                    // server shows the server's own message instead.
                    CommonUtils.showToast(RegisterNewActivity.this, "获取图片验证失败，请刷新图片验证！");
                }
            }
        });
    }


}
