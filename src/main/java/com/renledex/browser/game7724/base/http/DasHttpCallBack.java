/*
 * Turns KJHttp callbacks into a single abstract doFinish that carries a Gson-parsed object of type
 * T. A string response is parsed in a KJAsyncTask background task. A failure either ends in
 * doFinish with no data or, when a cache key was set, parses the cached string stored under that
 * key instead. Response header fields are saved as cookies under the URL given to setUrl.
 */
package com.renledex.browser.game7724.base.http;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.utils.CookiesUtils;
import com.renledex.browser.game7724.utils.DeviceUtils;
import com.renledex.browser.game7724.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.KJAsyncTask;

public abstract class DasHttpCallBack<T> extends HttpCallBack {
	private final String TAG = getClass().getSimpleName();

	/**
	 * Each constructor sets only one of type and tClass, and type is checked first when parsing; a
	 * Type can describe generic shapes that a Class cannot.
	 */
	private Type type;
	private Class<T> tClass;
	private String key;// 缓存key
	private String url;

	public DasHttpCallBack(Class<T> tClass) {
		this.tClass = tClass;
	}
	public DasHttpCallBack(Type type) {
		this.type = type;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		super.onFailure(errorNo, strMsg);
		Log.e(TAG, "onFailure==>" + strMsg + "error_code==>" + errorNo);
		// Without a cache key this calls doFinish(connected, false, null). With a key it calls
		// doSuccess(false, null), which reloads the cached copy: a failed cached GET of url u
		// parses the cache stored under u and reports doFinish(connected, true, data).
		if (TextUtils.isEmpty(key)) {
			doFinish(DeviceUtils.isConnectNet(Game7724Application.context), false, null);
		} else {
			doSuccess(false, null);
		}

	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Map<String, List<String>> headerFields) {
		super.onSuccess(headerFields);
		CookiesUtils.saveCookies(Game7724Application.context, url, headerFields);
	}

	@Override
	public void onSuccess(Map<String, String> headers, byte[] t) {
		super.onSuccess(headers, t);
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		Log.d(TAG, "==> submit Data  onSuccess:" + response);
		doSuccess(true, response);
	}

	public void doSuccess(final boolean isRequestSuccess, String response) {

		new KJAsyncTask<String, Void, T>() {
			@Override
			protected T doInBackground(String... data) {
				String response;
				// 请求失败时从缓存读取
				if (!isRequestSuccess && !TextUtils.isEmpty(key)) {
					KJHttp kjHttp = new KJHttp();
					response = kjHttp.getStringCache(key);
				} else {
					response = data[0];
				}
				T t = null;
				try {
					if(type!=null){
						t= GsonUtils.fromJson(response, type);
						Log.d(TAG, "==>Data "+" ========onSuccess:" + response);
						return t;
					}else {
						t = GsonUtils.fromJson(response, tClass);
					}
					return t;
				} catch (Exception e) {
					Log.d(getClass().getSimpleName(), "", e);
				}
				return t;
			}

			@Override
			protected void onPostExecute(T t) {
				super.onPostExecute(t);
				doFinish(DeviceUtils.isConnectNet(Game7724Application.context), !isRequestSuccess, t);
			}
		}.execute(response);
	}

	@Override
	public void onSuccess(byte[] t) {
		super.onSuccess(t);
	}

	@Override
	public void onSuccess(Bitmap t) {
		super.onSuccess(t);
	}

	public void setCachedKey(String key) {
		this.key = key;
	}

	public abstract void doFinish(boolean isConnected, boolean isFromCache, T data);

}
