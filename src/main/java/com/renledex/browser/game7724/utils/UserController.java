/*
 * Static helpers for account requests: reading the saved username, converting a string map into
 * HttpParams, and requesting phone verification codes. Both code requests send their parameters
 * through DasHttp and pass the parsed model straight to the caller's IController.
 */
package com.renledex.browser.game7724.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.model.PhoneCodeModel;
import com.renledex.browser.game7724.model.PhoneCodeNewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.kymjs.kjframe.http.HttpParams;

public class UserController {
	/**
	 * Preference file used for user settings, separate from the game7724 file in SharePreUtils.
	 */
	public static final String SHARED_PREFERENCE_NAME = "user_settings";

	public static final String USERNAME = "username";
	public static final String HAS_LOGINED = "has_logined";
	
	private static final String TAG = UserController.class.getSimpleName();

	public static String getUsername(Context context) {
		// Returns the empty string when no username has been saved or the read fails.
		return SharePreUtils.getStringPreference(context, SHARED_PREFERENCE_NAME, USERNAME, "");
	}
	
	public static void bindAlias() {
	}
	
	/**
	 * 注销
	 * 
	 * @param mContext
	 */
	public static void logout(final Context mContext) {
 	}

	public static HttpParams transMap2HttpParams(Map<String, String> map) {
		HttpParams httpParams = new HttpParams();
		for (Iterator<Map.Entry<String, String>> it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, String> entry = it.next();
			// Entries with a null key or value are skipped, since null is never an instance of
			// String. For example, {a=1, b=null} yields only a=1. A null map is not guarded and
			// throws.
			if (entry == null || !(entry.getKey() instanceof String) || !(entry.getValue() instanceof String)) {
				continue;
			}

			httpParams.put(entry.getKey(), entry.getValue());
		}

		return httpParams;
	}


	public static void submitBindPhone(Context mContext, String phoneNum, String checkCode, final IController controller) {
		HttpParams params = new HttpParams();
		params.put("mobile", phoneNum);
		params.put("code", checkCode);
	}
	
	public static void submitResetPwd(Context mContext, String uid, String username, String password, String keyCode, final IController controller) {
		HttpParams params = new HttpParams();
		params.put("key_code", keyCode);
		params.put("uid", uid);
		try {
			// Only the username is URL-encoded, so "a b" is sent as "a+b". Java always supports
			// UTF-8, so the catch path would leave username unset only in theory.
			params.put("username", URLEncoder.encode(username, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
		  e.printStackTrace();
		}
		params.put("password", password);
	}

	public static void fetchForgetPwd(Context mContext, String username, String phone, String code, final IController controller) {
		HttpParams params = new HttpParams();
		params.put("username", username);
		params.put("phone", phone);
		params.put("code", code);
	}

	public static void fetchCheckCode(Context mContext, String type, String code, String phone, final IController controller) {
		HttpParams params = new HttpParams();
		// Code and type are optional and added only when non-empty, while the phone is always sent
		// under the key username.
		if(!TextUtils.isEmpty(code)){
		  params.put("code", code);
		}
		if(!TextUtils.isEmpty(type)){
      params.put("type", type);
    }
		params.put("username", phone);
		params.put("guid", DeviceUtils.getCcId(mContext));
		
		// The controller must be non-null, since the callback dereferences it with whatever model
		// DasHttp delivers.
		DasHttp.get(mContext, AppConf.MOBILE_CODE, params, false, new DasHttpCallBack<PhoneCodeModel>(PhoneCodeModel.class) {
			@Override
			public void doFinish(boolean isNetCanWork, boolean fromCache, PhoneCodeModel model) {
				controller.onControllerCallback(model);
			}
		});
	}
	
	public static void fetchCheckNewCode(Context mContext, String flag, String code, String mobile, final IController controller) {
	  HttpParams params = new HttpParams();
	  // Unlike fetchCheckCode, this variant posts to MOBILE_CODE_2 and uses flag instead of type.
	  // It sends the number as mobile and sends no device id.
	  if(!TextUtils.isEmpty(flag)){
      params.put("flag", flag);
    }
	  if(!TextUtils.isEmpty(code)){
      params.put("code", code);
    }
    params.put("mobile", mobile);

    DasHttp.post(mContext, AppConf.MOBILE_CODE_2, params, new DasHttpCallBack<PhoneCodeNewModel>(PhoneCodeNewModel.class) {
      @Override
      public void doFinish(boolean isNetCanWork, boolean fromCache, PhoneCodeNewModel model) {
        controller.onControllerCallback(model);
      }
    });
  }

}
