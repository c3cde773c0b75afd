package com.renledex.game7724.hezi.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.utils.CookiesUtils;
import com.renledex.browser.newfram.utils.MakeHash;
import com.renledex.game7724.hezi.Constant;
import com.renledex.game7724.hezi.business.core.DoHttpStr;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.ABResult;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the request classes. A request is sent on OkHttp's threads; its reply is parsed into the
 * object DoHttpStr makes and handed to the HttpCallBack on the main thread. A failed transfer
 * arrives as a failed result with code "0_-1", an HTTP error as "0_" plus the status code.
 */
public class BaseBiz {
	/**
	 * Key of the upload signature, the same one the group screens sign their uploads with.
	 */
	private static final String UPLOAD_HASH_KEY = "YOUR_UPLOAD_KEY";
	private static OkHttpClient sHttpClient;
	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

	protected Context context;
	protected final HashMaker mHash = new HashMaker();

	public BaseBiz(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * 添加登录cookie: the cookies kept from the last login go into the request's Cookie header.
	 */
	protected void addLoginCookies(RequestBody params) {
		String cookies = CookiesUtils.getCookies(context, AppConf.USER_LOGIN_2);
		if (cookies != null) {
			params.addHeader("Cookie", cookies);
		}
	}

	protected <T extends ABResult<T>> Call doRequest(RequestBody params, final HttpCallBack<T> callBack,
	                                                 final DoHttpStr<T> doHttpStr) {
		Request.Builder builder = new Request.Builder().url(AppConf.server(params.getUrl()));
		Iterator<String> headerKeys = params.headerKeys();
		while (headerKeys.hasNext()) {
			String key = headerKeys.next();
			String value = params.getHeader(key);
			if (value != null) {
				builder.addHeader(key, value);
			}
		}
		builder.method(params.getMethod().name(), createBody(params));
		Call call = getHttpClient().newCall(builder.build());
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				T result = doHttpStr.createObj();
				result.setCode(Constant.CODE_DEFAULT).setFail().setMsg(e);
				deliver(callBack, result);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				T result = doHttpStr.createObj();
				try {
					if (response.isSuccessful()) {
						result.parseResult(response.body().bytes());
					} else {
						result.setCode(Constant.PREFIX_CODE_CLIENT + response.code()).setFail()
								.setMsg(response.message());
					}
				} catch (IOException e) {
					result.setCode(Constant.CODE_DEFAULT).setFail().setMsg(e);
				} finally {
					response.close();
				}
				deliver(callBack, result);
			}
		});
		return call;
	}

	/**
	 * The parameters as a form in the request's charset.
	 */
	private okhttp3.RequestBody createBody(RequestBody params) {
		String charset = params.getCharset();
		StringBuilder sb = new StringBuilder();
		try {
			Iterator<String> keys = params.paramKeys();
			while (keys.hasNext()) {
				String key = keys.next();
				Object value = params.getValue(key);
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(key, charset)).append('=')
						.append(URLEncoder.encode(value == null ? "" : String.valueOf(value), charset));
			}
			MediaType mediaType = MediaType.parse(params.getContentType().getValue() + "; charset=" + charset);
			return okhttp3.RequestBody.create(mediaType, sb.toString().getBytes(charset));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("unsupported charset " + charset, e);
		}
	}

	private static <T> void deliver(final HttpCallBack<T> callBack, final T result) {
		sMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callBack != null) {
					callBack.callback(result);
				}
			}
		});
	}

	private static synchronized OkHttpClient getHttpClient() {
		if (sHttpClient == null) {
			sHttpClient = new OkHttpClient();
		}
		return sHttpClient;
	}

	/**
	 * 请求签名
	 */
	protected static class HashMaker {
		public String makeHash() {
			return MakeHash.makeHashStr(UPLOAD_HASH_KEY);
		}
	}
}
