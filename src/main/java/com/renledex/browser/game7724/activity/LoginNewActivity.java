/*
 * Login screen that signs a user in either with a username and password or through a QQ, Sina
 * Weibo or WeChat account via the Umeng share SDK. Password login hashes the password with MD5 and
 * posts it in login(). Third-party login first authorizes, then fetches the platform profile and
 * passes the resulting user to LoginHandler, which encrypts the profile and posts it. Both success
 * paths save the returned cookie string in shared preferences, remember or clear the username
 * according to the checkbox, rebuild the global user and the Retrofit client, and finish with
 * RESULT_LOGIN carrying the avatar URL and nickname. A successful result from the register screen
 * starts a login automatically.
 */
package com.renledex.browser.game7724.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.game7724.base.statist.Statist;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.model.UserLoginNewModel;
import com.renledex.browser.game7724.utils.AESUtils;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.DeviceUtils;
import com.renledex.browser.game7724.utils.MD5Util;
import com.renledex.browser.game7724.utils.RSAUtils;
import com.renledex.browser.game7724.utils.SharePreUtils;
import com.renledex.browser.game7724.utils.UserController;
import com.renledex.browser.newfram.base.retrofit.AppClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 功能：登陆界面
 */
public class LoginNewActivity extends BaseActivity implements View.OnClickListener {

    private EditText usernameEditText, passwordEditText;//使用EditText这个编辑器控件  创建了usernameEditText ，passwordEditText对象
    private LinearLayout registerButton;
    public static final int REQUEST_REGIST = 21;//请求代码
    public static final String INTENT_FROM_MAIN = "from_main";
    private boolean isFromRegist;//是否从注册界面跳转过来
    private TextView findpsw_text;
    public static final int RESULT_LOGIN = 555;//返回值
    private CheckBox save_username;
    private String uuid;
    private String deviceId;
    /**
     * Queues third-party login work. It is created at the start of init, before any button can
     * start an authorization that posts to it.
     */
    LoginHandler mLoginHandler;
    public static final String LOGIN_OPENID = "LOGIN_OPENID";
    /**
     * Message code that LoginHandler reacts to. It is also used to detect a login message that is
     * already pending.
     */
    public static final int HANDER_LOGIN = 101;

    //分享
    private UMShareAPI mShareAPI = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);//管理控制 activity_login文件 即登陆界面
        init();//初始化
    }

    /**
     * 只是一个初始化方法
     */
    public void init() {
        mLoginHandler = new LoginHandler(this);
        findpsw_text = (TextView) findViewById(R.id.findpsw_text);
        findpsw_text.setOnClickListener(this);
        save_username = (CheckBox) findViewById(R.id.save_username);
        usernameEditText = (EditText) findViewById(R.id.usernameEditText);//获取到界面的用户名的 编辑框
        // The username field is prefilled with the saved username, and the checkbox starts checked
        // whenever one was saved. A user who chose to remember the name therefore keeps that
        // choice on the next login.
        usernameEditText.setText(UserController.getUsername(this));
        if (!TextUtils.isEmpty(UserController.getUsername(this))) {
            save_username.setChecked(true);
        }
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);//获取到界面的密码框
        findViewById(R.id.loginButton).setOnClickListener(this);
        findViewById(R.id.registerButton).setOnClickListener(this);
        findViewById(R.id.login_back).setOnClickListener(this);
        deviceId = DeviceUtils.getCcId(this);


        mShareAPI = UMShareAPI.get(this);
        // Each third-party button calls super.onClick of OnClickWithStatist with its @Statist
        // event and module, then starts authorization for its platform.
        findViewById(R.id.share_umeng_qq_imageview).setOnClickListener(new OnClickWithStatist() {
            @Statist(event = "QQ登录", module = "LOGIN_QQ")
            @Override
            public void onClick(View v) {
                super.onClick(v);
                startAuthVerify(SHARE_MEDIA.QQ);
            }
        });
        findViewById(R.id.share_umeng_sina_imageview).setOnClickListener(new OnClickWithStatist() {
            @Statist(event = "新浪微博登录", module = "LOGIN_SINA")
            @Override
            public void onClick(View v) {
                super.onClick(v);
                startAuthVerify(SHARE_MEDIA.SINA);
            }
        });
        findViewById(R.id.share_umeng_weixin_imageview).setOnClickListener(new OnClickWithStatist() {
            @Statist(event = "微信登录", module = "LOGIN_WX")
            @Override
            public void onClick(View v) {
                super.onClick(v);
                startAuthVerify(SHARE_MEDIA.WEIXIN);
            }
        });
    }


    /**
     * Third-party sign-in runs in two steps. doOauthVerify authorizes with the platform, and only
     * on success does getPlatformInfo fetch the profile. The loading dialog opened here is closed
     * by the error or cancel callback of either step, or later by the server response handled in
     * LoginHandler.
     */
    public void startAuthVerify(final SHARE_MEDIA media) {
        showLoadingDialog("正在登录");
        mShareAPI.doOauthVerify(this, media, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Only the keys of the authorization result are logged; the values are not.
                for (String key : map.keySet()) {
                    Log.e("xxxxxx key = " + key);
                }
                mShareAPI.getPlatformInfo(LoginNewActivity.this, media, new UMAuthListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        // UserInfo.make builds the user from the profile map. A non-empty openid
                        // travels separately in the message Bundle so the handler can add it to
                        // the request.
                        IUser user = UserInfo.make(share_media, map);
                        String openid = "";
                        if (!TextUtils.isEmpty(map.get(("openid")))) {
                            openid = map.get("openid");
                        }
                        // At most one login message is pending at a time. If the profile callback
                        // fires again within the 200 ms delay, the second call is dropped.
                        if (!mLoginHandler.hasMessages(HANDER_LOGIN)) {
                            Message msg = new Message();
                            msg.what = HANDER_LOGIN;
                            msg.obj = user;
                            if (!TextUtils.isEmpty(openid)) {
                                Bundle bundle = new Bundle();
                                bundle.putString(LOGIN_OPENID, openid);
                                msg.setData(bundle);
                            }
                            mLoginHandler.sendMessageDelayed(msg, 200);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        dismissLoadingDialog();
                        CommonUtils.showToast(LoginNewActivity.this, "授权失败" + share_media);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        dismissLoadingDialog();
                        CommonUtils.showToast(LoginNewActivity.this, "授权取消" + share_media);
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                dismissLoadingDialog();
                CommonUtils.showToast(LoginNewActivity.this, "授权失败" + share_media);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                dismissLoadingDialog();
                CommonUtils.showToast(LoginNewActivity.this, "授权取消" + share_media);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                // Leaving by the back button returns RESULT_LOGIN with an empty intent, the same
                // as the back key in onKeyDown.
                Intent loginIntent = new Intent();
                setResult(RESULT_LOGIN, loginIntent);
                finish();
                break;
            case R.id.registerButton:
                // The register screen is started with request code 11. onActivityResult recognises
                // its answer by result code, not by request code.
                startActivityForResult(new Intent(this,
                        RegisterNewActivity.class), 11);//转到注册页面
                break;
            case R.id.findpsw_text:
                Intent intent = new Intent(this, FindPswActivity.class);
                startActivity(intent);
                break;
            case R.id.loginButton:
                // Both fields are trimmed, so a name or password made only of spaces counts as
                // empty and is rejected with a toast.
                String username = usernameEditText.getText().toString().trim();
                String password = passwordEditText.getText().toString().trim();
                if (username == null || username.length() == 0) {
                    CommonUtils.showToast(this, getString(R.string.user_verify_username_null_tip));
                    return;
                }
                if (password == null || password.length() == 0) {
                    CommonUtils.showToast(this, getString(R.string.user_verify_password_null_tip));
                    return;
                }
                // Only the MD5 hash of the password is sent, and third is "0" for password login.
                login(username, MD5Util.string2MD5(password), "0");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the same RESULT_LOGIN as the back button before the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监听的函数 传进了一个键码（action）
            Intent loginIntent = new Intent();
            setResult(RESULT_LOGIN, loginIntent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void login(String username, String password, String third) {
        // game_id and gtype come from the launching intent and default to "0" when they are absent
        // or empty.
        String game_id = getIntent().getStringExtra("game_id");
        if (TextUtils.isEmpty(game_id)) {
            game_id = "0";
        }
        String gtype = getIntent().getStringExtra("gtype");
        if (TextUtils.isEmpty(gtype)) {
            gtype = "0";
        }
        showLoadingDialog("正在登录");
        DeviceUtils.hideSoftKeyboard(this);//隐藏软键盘
        HttpParams params = new HttpParams();
        try {
            // The username is URL-encoded as UTF-8. If that encoding throws, the username
            // parameter is left out of the request.
            params.put("username", URLEncoder.encode(username, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("password", password);
        params.put("game_id", game_id);
        params.put("third", third);
        params.put("gtype", gtype);
        DasHttp.post(this, AppConf.USER_LOGIN_2, params, new DasHttpCallBack<UserLoginNewModel>(
                UserLoginNewModel.class) {
            @Override
            public void doFinish(boolean isNetCanWork, boolean fromCache, UserLoginNewModel userLoginModel) {
                dismissLoadingDialog();
                // On a network failure only a toast is shown. The dialog is already closed and the
                // screen stays open for a retry.
                if (!isNetCanWork) {
                    CommonUtils.showToast(LoginNewActivity.this, getResources().getString(R.string.network_error));
                    return;
                }
                if (userLoginModel != null && userLoginModel.getCode() == 1) {
                    // On code 1, a new HttpConfig with cacheTime 0 is passed to DasHttp.setCookies
                    // for the login URL. Its cookie string is then saved as a one-element set in
                    // the "sp_hezi" preferences under that URL as key.
                    HttpConfig config = new HttpConfig();
                    config.cacheTime = 0;
                    config.delayTime = 100000;
                    DasHttp.setCookies(LoginNewActivity.this, AppConf.USER_LOGIN_2, config);
                    HashSet<String> cs = new HashSet<>();
                    cs.add(config.getCookieString());
                    SharedPreferences sp = getSharedPreferences("sp_hezi", MODE_PRIVATE);
                    sp.edit().putStringSet(AppConf.USER_LOGIN_2, cs).commit();
                    // An unchecked box writes an empty username, so the next init leaves the field
                    // blank and the box unchecked.
                    if (save_username.isChecked()) {
                        SharePreUtils.setStringPreference(LoginNewActivity.this, "user_settings", "username", userLoginModel.getUserName());
                    } else {
                        SharePreUtils.setStringPreference(LoginNewActivity.this, "user_settings", "username", "");
                    }
                    CommonUtils.showToast(LoginNewActivity.this, "欢迎回来:" + userLoginModel.getNickname());
                    // The global user is rebuilt from the response, then bindAlias and the
                    // Retrofit reset run, all before the result is set and the screen closes.
                    UserInfo.makeFinalUser(userLoginModel);
                    UserController.bindAlias();
                    AppClient.reSetRetrofit();//重置retrofit

                    // The caller receives the avatar URL as "url" and the nickname as "nickname".
                    Intent intent = new Intent();
                    intent.putExtra("url", userLoginModel.getImg());
                    intent.putExtra("nickname", userLoginModel.getNickname());
                    setResult(RESULT_LOGIN, intent);
                    finish();
                } else if (userLoginModel != null) {
                    CommonUtils.showToast(LoginNewActivity.this, userLoginModel.getMsg());
                } else {
                    CommonUtils.showToast(LoginNewActivity.this, getResources().getString(R.string.network_error));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_DONE from the register screen that carries data logs in at once with the
        // returned "username" and "pwd". Any other result is forwarded to the share SDK's
        // onActivityResult.
        if (resultCode == RegisterNewActivity.RESULT_DONE && data != null) {
            isFromRegist = true;
            login(data.getStringExtra("username"), data.getStringExtra("pwd"), "0");
        } else {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Created in init, so it runs on the activity's thread after the 200 ms delay set in
     * startAuthVerify. It overrides dispatchMessage, so messages are handled there and not in
     * handleMessage.
     */
    private class LoginHandler extends Handler {
        LoginNewActivity loginNewActivity;

        public LoginHandler(LoginNewActivity activity) {
            loginNewActivity = activity;
        }

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case HANDER_LOGIN://第三方登录
                    IUser user = (IUser) msg.obj;
                    String openid = "";
                    // openid stays empty unless the message carried a Bundle, and it is added to
                    // the user's JSON parameters only when non-empty.
                    if (msg.getData() != null) {
                        openid = msg.getData().getString(LOGIN_OPENID);
                    }
                    HttpParams params = new HttpParams();
                    JSONObject obj = user.getParams();
                    try {
                        if (!TextUtils.isEmpty(openid))
                            obj.put("openid", openid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    com.renledex.browser.game7724.base.Log.e("user.getParams", "user.getParams=" + obj.toString());
                    //AES 加密数据，RSA 加密密钥
                    String key = AESUtils.getRandomKey();
                    // A new random AES key encrypts the JSON for each request. The key itself is
                    // encrypted with the RSA public key, so the server receives both the encrypted
                    // key and the encrypted data.
                    String encrypt = AESUtils.encrypt(obj.toString(), key);
                    String enkey = RSAUtils.encryptByPublic(key);
                    try {
                        // Both encrypted values are URL-encoded as UTF-8 before they are sent as
                        // "key" and "data". The pkg_flag value is a fixed string.
                        params.put("key", URLEncoder.encode(enkey, "UTF-8"));
                        params.put("data", URLEncoder.encode(encrypt, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    params.put("pkg_flag", "open2018");
                    DasHttp.post(LoginNewActivity.this,
                            AppConf.URL_OAUTH_2,
                            params,
                            new DasHttpCallBack<UserLoginNewModel>(UserLoginNewModel
                                    .class) {
                                @Override
                                public void doFinish(boolean isNetCanWork, boolean fromCache, UserLoginNewModel userLoginModel) {
                                    // The dialog opened by startAuthVerify is closed first, so it
                                    // goes away on every outcome of the request.
                                    dismissLoadingDialog();
                                    if (!isNetCanWork) {
                                        CommonUtils.showToast(LoginNewActivity.this, getResources().getString(R.string.network_error));
                                        return;
                                    }
                                    // A null model shows a login-failed toast here, whereas
                                    // password login shows the network-error text in this case.
                                    if (userLoginModel == null) {
                                        CommonUtils.showToast(LoginNewActivity.this, "登录失败，请重试");
                                        return;
                                    }

                                    if (userLoginModel != null && userLoginModel.getCode() == 1) {
                                        // Same success handling as login(), but with delayTime 0.
                                        // The cookie string is saved under the same USER_LOGIN_2
                                        // key, so both login paths write the same stored entry.
                                        HttpConfig config = new HttpConfig();
                                        config.cacheTime = 0;
                                        config.delayTime = 0;
                                        DasHttp.setCookies(LoginNewActivity.this, AppConf.USER_LOGIN_2, config);
                                        HashSet<String> cs = new HashSet<>();
                                        cs.add(config.getCookieString());
                                        SharedPreferences sp = getSharedPreferences("sp_hezi", MODE_PRIVATE);
                                        sp.edit().putStringSet(AppConf.USER_LOGIN_2, cs).commit();
                                        if (save_username.isChecked()) {
                                            SharePreUtils.setStringPreference(LoginNewActivity.this, "user_settings", "username", userLoginModel.getUserName());
                                        } else {
                                            SharePreUtils.setStringPreference(LoginNewActivity.this, "user_settings", "username", "");
                                        }
                                        CommonUtils.showToast(LoginNewActivity.this, "欢迎回来:" + userLoginModel.getNickname());
                                        UserInfo.makeFinalUser(userLoginModel);
                                        UserController.bindAlias();
                                        AppClient.reSetRetrofit();//重置retrofit

                                        Intent intent = new Intent();
                                        intent.putExtra("url", userLoginModel.getImg());
                                        intent.putExtra("nickname", userLoginModel.getNickname());
                                        setResult(RESULT_LOGIN, intent);
                                        finish();
                                    } else if (userLoginModel != null) {
                                        CommonUtils.showToast(LoginNewActivity.this, userLoginModel.getMsg());
                                    }
                                }
                            });
                    break;
            }
        }
    }

}
