/*
 * Logs in by sending a URL-encoded username and the password to the login endpoint; only a
 * response code of 1 stores the user and then calls UserController.bindAlias.
 */
package com.renledex.browser.game7724.utils;

import android.content.Context;

import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.model.UserLoginNewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.kymjs.kjframe.http.HttpParams;

public class LoginUtils {

    /**
     * Example: "a b" is sent as "a+b" after UTF-8 encoding, while the password is sent unchanged;
     * a network failure, a null model or any code other than 1 does nothing, and the caller
     * receives no result.
     */
    public static void login(final String uname, String psw, Context mContext){
        HttpParams params = new HttpParams();
        try {
            params.put("username", URLEncoder.encode(uname, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("password", psw);

        DasHttp.post(mContext, AppConf.USER_LOGIN_2, params, new DasHttpCallBack<UserLoginNewModel>(UserLoginNewModel.class) {
            @Override
            public void doFinish(boolean isNetCanWork, boolean fromCache, UserLoginNewModel userLoginModel) {
                if (isNetCanWork) {
                    if (userLoginModel != null) {
                        if (userLoginModel.getCode() == 1) {
                            UserInfo.makeFinalUser(userLoginModel);
                            UserController.bindAlias();
                        }
                    }
                }
            }
        });
    }
}
