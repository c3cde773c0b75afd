/*
 * Password-recovery screen: the user refreshes an image captcha, types its text, requests a code
 * for a mobile number, then submits that code with a new password. initView binds the views,
 * installs the listeners and fetches the first captcha; the captcha text enables the code button,
 * whose click checks the number and starts a 60-second countdown on success, and the change button
 * sends username, code and new password to AppConf.FIND_PASS. It extends Activity directly, so it
 * gets none of BaseActivity's analytics, SDK hooks or loading dialog.
 */
package com.renledex.browser.game7724.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.model.PhoneCodeModel;
import com.renledex.browser.game7724.model.PictureCerificationModel;
import com.renledex.browser.game7724.model.RegisterModel;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.DasBitmap;
import com.renledex.browser.game7724.utils.DeviceUtils;
import com.renledex.browser.game7724.utils.IController;
import com.renledex.browser.game7724.utils.UserController;
import com.renledex.browser.game7724.widget.TimeCheckerView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 找回密码
 */
public class FindPswActivity extends Activity {

    /**
     * passwordEt's text is sent as the code parameter, ckepasswordEt's as newpassword, and
     * pic_text holds the captcha answer.
     */
    private EditText passwordEt, ckepasswordEt, pic_text, usernameEt;
    private ImageView pic_img;
    private Button img_refresh, changeBtn;
    /**
     * Serves both as the request-code button and as its countdown display.
     */
    private TimeCheckerView keycode_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_psw);
        initView();
    }


    private void initView() {
        pic_text = (EditText) findViewById(R.id.pic_text);
        usernameEt = (EditText) findViewById(R.id.usernameEt);
        pic_img = (ImageView) findViewById(R.id.pic_img);
        changeBtn = (Button) findViewById(R.id.changeBtn);
        // The change button is enabled from the start; all checks happen in its click handler.
        changeBtn.setEnabled(true);

        keycode_btn = (TimeCheckerView) findViewById(R.id.keycode_btn);


        ckepasswordEt = (EditText) findViewById(R.id.ckepasswordEt);
        passwordEt = (EditText) findViewById(R.id.passwordEt);


        initCompListener();
        // The first captcha is fetched once the listeners are in place; the refresh button repeats
        // the same request through getImageCode.
        getImageCode();
    }

    private void initCompListener() {
        findViewById(R.id.classify_new_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindPswActivity.this.finish();
            }
        });
        findViewById(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCode();
            }
        });
        picEditTextChange();//图片验证码

        register();
        getPhoneCode();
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
                // Any non-empty captcha text enables the code button and clearing the field
                // disables it again; typing a single character is enough, as no length or content
                // check happens here.
                if (s.length() > 0) {
                    keycode_btn.setEnabled(true);
                } else {
                    keycode_btn.setEnabled(false);
                }
            }
        });
    }

    private void register() {
        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ckepasswordtext = ckepasswordEt.getText().toString();
                // Only the new-password field is checked: empty is rejected, then anything under 6
                // characters, so "abc12" (5) fails and "abc123" passes; username and code are sent
                // as typed.
                if (TextUtils.isEmpty(ckepasswordtext)) {
                    CommonUtils.showToast(FindPswActivity.this, "密码不能为空！");
                } else if (ckepasswordtext.length() < 6) {
                    CommonUtils.showToast(FindPswActivity.this, "密码格式不正确，至少6位数字或字母!");
                } else {
                    HttpParams params = new HttpParams();
                    try {
                        // All values are URL-encoded as UTF-8 before being put into params.
                        params.put("guid", URLEncoder.encode(DeviceUtils.getCcId(FindPswActivity.this), "UTF-8"));
                        params.put("newpassword", URLEncoder.encode(ckepasswordEt.getText().toString(), "UTF-8"));
                        params.put("username", URLEncoder.encode(usernameEt.getText().toString(), "UTF-8"));
                        params.put("code", URLEncoder.encode(passwordEt.getText().toString(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    DasHttp.get(FindPswActivity.this, AppConf.FIND_PASS, params, false, new DasHttpCallBack<RegisterModel>(RegisterModel.class) {
                        @Override
                        public void doFinish(boolean isNetCanWork, boolean isUseCache, RegisterModel o) {
                            if (isNetCanWork) {
                                if (o != null) {
                                    // Here success is an int compared with 1; on 1 the screen
                                    // finishes, and the server message is toasted for any non-null
                                    // model.
                                    if (o.getSuccess() == 1) {
                                        FindPswActivity.this.finish();
                                    }
                                    CommonUtils.showToast(FindPswActivity.this, o.getMsg());
                                }
                            } else {
                                CommonUtils.showToast(FindPswActivity.this, "网络出错！");
                            }
                        }
                    });
                }
            }
        });
    }

    private void getPhoneCode() {
        keycode_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = usernameEt.getText().toString();
                String pictext = pic_text.getText().toString();
                // CommonUtils.isMobileNO is the only local check before the request; the captcha
                // text is passed on exactly as typed.
                if (!CommonUtils.isMobileNO(username)) {
                    CommonUtils.showToast(FindPswActivity.this, "请输入正确的手机号码！");
                } else {
                    UserController.fetchCheckCode(FindPswActivity.this, "2", pictext, username, new IController() {
                        @Override
                        public void onControllerCallback(Object obj) {
                            // The callback receives an Object; anything that is not a
                            // PhoneCodeModel, null included, counts as a send failure and restores
                            // the button label and enabled state.
                            if (obj != null && obj instanceof PhoneCodeModel) {
                                PhoneCodeModel res = (PhoneCodeModel) obj;
                                CommonUtils.showToast(FindPswActivity.this, res.getMsg());
                                // Result 1 starts a 60-second countdown whose timeout re-enables
                                // the button and restores the send-keycode label; any other result
                                // restores both at once so the user can retry.
                                if (res.getResult() == 1) {
                                    keycode_btn.startTimer(60, new TimeCheckerView.ITimeChecker() {

                                        @Override
                                        public void timeout() {
                                            keycode_btn.setEnabled(true);
                                            keycode_btn.reset(getString(R.string.text_send_keycode));
                                        }
                                    });
                                } else {
                                    keycode_btn.reset(getString(R.string.text_send_keycode));
                                    keycode_btn.setEnabled(true);
                                }
                            } else {
                                CommonUtils.showToast(FindPswActivity.this, "短信发送失败,请重新发送");
                                keycode_btn.reset(getString(R.string.text_send_keycode));
                                keycode_btn.setEnabled(true);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Called from initView and from the refresh button; each call fetches a new captcha and, on
     * result 1, loads the image from getImg into pic_img through the shared DasBitmap instance.
     * Another result toasts the server message, a null model with network shows nothing, and no
     * network asks the user to refresh the captcha.
     */
    public void getImageCode() {
        DasHttp.get(this, AppConf.IMAGE_CODE, null, false, new DasHttpCallBack<PictureCerificationModel>(PictureCerificationModel.class) {
            @Override
            public void doFinish(boolean isNetCanWork, boolean isUseCache, PictureCerificationModel o) {
                if (isNetCanWork) {
                    if (o != null) {
                        if (o.getResult() == 1) {
                            DasBitmap.getInstance().display(pic_img, o.getImg());
                        } else {
                            CommonUtils.showToast(FindPswActivity.this, o.getMessage());
                        }
                    }
                } else {
                    CommonUtils.showToast(FindPswActivity.this, "获取图片验证失败，请刷新图片验证！");
                }
            }
        });
    }
}
