/*
 * Sends GET and POST requests through KJHttp, with a new HttpConfig for each call. Every request
 * gets a cookie string from setCookies, the device id as the "guid" parameter and the app version
 * code as the APPVERSION header. When a user is logged in, it also gets "username". The
 * DasHttpCallBack receives the URL. A cached GET also uses that URL as its cache key, so the
 * callback can save response cookies and read cached data after a failure.
 */
package com.renledex.browser.game7724.base.http;

import android.content.Context;

import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.utils.CookiesUtils;
import com.renledex.browser.game7724.utils.DeviceUtils;
import com.renledex.browser.game7724.utils.PackageUtils;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Http操作
 * 
 */
public class DasHttp {
	private static final String TAG = DasHttp.class.getSimpleName();

	/**
	 * 为请求设置Cookie
	 * 
	 * @param mContext
	 * @param url
	 * @param config
	 */
	public static void setCookies(Context mContext, String url, HttpConfig config) {
		// Cookies stored for this exact URL are used first. Only when they are null or empty does
		// it fall back to the cookies stored for AppConf.URL_BASE, and when both are missing the
		// cookie string is set to null.
		String cook = CookiesUtils.getCookies(mContext, url);
		if (cook != null && cook.length() > 0) {
			Log.e("setCookies", "setCookies uri =" + url);
			Log.e("setCookies", "setCookies cook length = " + cook.length());
			config.setCookieString(cook);
		} else {
			cook = CookiesUtils.getCookies(mContext, AppConf.URL_BASE);
			if (cook != null && cook.length() > 0) {
				config.setCookieString(cook);
			} else {
				config.setCookieString(null);
				config.setCookieString(null);
			}
		}
	}

	/**
	 * 请求网络
	 * 
	 * @param url
	 * @param params
	 * @param isUseCache
	 * @param callback
	 */
	public static void get(Context mContext, String url, HttpParams params, boolean isUseCache, DasHttpCallBack callback) {
		// With caching off and no network, the request is never sent and the callback gets
		// doFinish(false, false, null) at once. With caching on, the request is sent even offline,
		// so a failure can still be answered from the cache.
		if (!isUseCache && !Network.isAvailiable(Game7724Application.context)) {
			if (callback != null) {
				callback.doFinish(false, false, null);
			}
		} else {
			HttpConfig config = new HttpConfig();
			config.cacheTime = isUseCache ? 3 : 0;
			config.delayTime = 0;
			KJHttp kjHttp = new KJHttp(config);

			if (params == null) {
				params = new HttpParams();
			}
			setCookies(mContext, url, config);
			params.put("guid", DeviceUtils.getCcId(mContext));
			params.putHeaders("APPVERSION", PackageUtils.getCurrentVersionCode(mContext));
			Log.e("testWeb", "hasCookieString =" + (kjHttp.getConfig().getCookieString() != null));
			if (UserInfo.isLogin()) {
				IUser user = UserInfo.getCurrentUser();
				if (user != null && user.getUserName() != null) {
					params.put("username", user.getUserName());
				}
			}
			// The cache key is the URL itself. The callback treats a non-empty key as the signal
			// to fall back to cached data in onFailure, so an uncached GET fails straight to
			// doFinish with no data.
			if (callback != null && isUseCache) {
				callback.setCachedKey(url);
			}
			if (callback != null) {
				callback.setUrl(url);
			}
			kjHttp.get(url, params, callback);
		}
	}

	/**
	 * 请求网络
	 * 
	 * @param url
	 * @param params
	 * @param callback
	 */
	public static void get(Context mContext, String url, HttpParams params, DasHttpCallBack callback) {
		get(mContext, url, params, true, callback);
	}

	/**
	 * 提交数据
	 * 
	 * @param mContext
	 * @param url
	 * @param params
	 * @param callback
	 */
	public static void post(Context mContext, String url, HttpParams params, DasHttpCallBack callback) {
		// Posts are never cached and, unlike get, skip the network check, so an offline post
		// reaches the callback through onFailure.
		HttpConfig config = new HttpConfig();
		config.cacheTime = 0;
		config.delayTime = 0;

		setCookies(mContext, url, config);
		KJHttp kjHttp = new KJHttp(config);
		if (params == null) {
			params = new HttpParams();
		}
		params.put("guid", DeviceUtils.getCcId(mContext));
		params.putHeaders("APPVERSION", PackageUtils.getCurrentVersionCode(mContext));

		//获取用户名
		if (UserInfo.isLogin()) {
			IUser user = UserInfo.getCurrentUser();
			if (user != null && user.getUserName() != null) {
				params.put("username", user.getUserName());
			}
		}
		Log.e("testWeb", "hasCookieString =" + (kjHttp.getConfig().getCookieString() != null));
		Log.d(TAG, "==> submit Data POST params=" + (params != null ? params.getUrlParams() : " NULL"));
		// callback must be non-null here, because setUrl is called on it without a check.
		callback.setUrl(url);
		kjHttp.post(url, params, callback);
	}
    /**
     * 提交数据
     *
     * @param mContext
     * @param url
     * @param params
     * @param callback
     */
    public static void post(Context mContext, String url, HttpParams params, boolean cache, DasHttpCallBack callback) {
        // Same setup as the four-argument post. The cache flag only goes to KJHttp.post and does
        // not change cacheTime, which stays 0.
        HttpConfig config = new HttpConfig();
        config.cacheTime = 0;
        config.delayTime = 0;

        setCookies(mContext, url, config);

        KJHttp kjHttp = new KJHttp(config);
        if (params == null) {
            params = new HttpParams();
        }
        params.put("guid", DeviceUtils.getCcId(mContext));
        params.putHeaders("APPVERSION", PackageUtils.getCurrentVersionCode(mContext));

        //获取用户名
        if (UserInfo.isLogin()) {
            IUser user = UserInfo.getCurrentUser();
            if (user != null && user.getUserName() != null) {
                params.put("username", user.getUserName());
            }
        }
        Log.e("testWeb", "hasCookieString =" + (kjHttp.getConfig().getCookieString() != null));
        Log.d(TAG, "==> submit Data POST params=" + (params != null ? params.getUrlParams() : " NULL"));
        callback.setUrl(url);
        kjHttp.post(url, params, cache, callback);
    }

	/**
	 * 清除KJHttp缓存
     * 
     */
	public static void clear(){
		// Any exception from cleaning the cache is printed and swallowed, so callers never see it.
		try {
			KJHttp kjHttp = new KJHttp();
			kjHttp.cleanCache();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Http中止
	 * 
	 */
	public static void httpQuit() {
		KJHttp kjHttp = new KJHttp();
		kjHttp.destroy();
	}
}
