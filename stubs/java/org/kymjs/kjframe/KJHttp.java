/*
 * Stand-in for the HTTP library's KJHttp (org.kymjs.kjframe), written from its callers: GET and
 * form POST through OkHttp with the params' headers and the config's cookie, answers delivered to
 * the HttpCallBack on the main thread. Replies asked to be cached are kept in memory under the
 * URL, for getStringCache.
 */
package org.kymjs.kjframe;

import android.os.Handler;
import android.os.Looper;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Caching differs from KJFrame: a kept reply never expires and is read only through
 * getStringCache, so every get and post still goes to the network, whereas KJFrame answers from
 * its cache while an entry is younger than the config's cacheTime.
 */
public class KJHttp {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, String> STRING_CACHE = Collections.synchronizedMap(new HashMap<String, String>());

    private final HttpConfig config;

    public KJHttp() {
        this(new HttpConfig());
    }

    public KJHttp(HttpConfig config) {
        this.config = config;
    }

    public HttpConfig getConfig() {
        return config;
    }

    public void get(String url, HttpParams params, HttpCallBack callback) {
        String query = params == null ? "" : params.getUrlParams();
        String fullUrl = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
        Request.Builder builder = new Request.Builder().url(fullUrl).get();
        send(builder, params, url, config.cacheTime > 0, callback);
    }

    public void post(String url, HttpParams params, HttpCallBack callback) {
        post(url, params, false, callback);
    }

    public void post(String url, HttpParams params, boolean useCache, HttpCallBack callback) {
        String body = params == null ? "" : params.getUrlParams();
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(FORM, body));
        send(builder, params, url, useCache, callback);
    }

    /**
     * @return the last reply kept for the URL, or null
     */
    public String getStringCache(String url) {
        return STRING_CACHE.get(url);
    }

    public void cleanCache() {
        STRING_CACHE.clear();
    }

    /**
     * Cancels every request still running.
     */
    public void destroy() {
        CLIENT.dispatcher().cancelAll();
    }

    private void send(Request.Builder builder, HttpParams params, final String url, final boolean useCache,
                      final HttpCallBack callback) {
        if (params != null) {
            for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (config.getCookieString() != null) {
            builder.header("Cookie", config.getCookieString());
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(-1, String.valueOf(e.getMessage()));
                            callback.onFinish();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String message = response.message();
                final boolean successful = response.isSuccessful();
                // Header names keep the case the server sent.
                final Map<String, List<String>> headerFields = new LinkedHashMap<>();
                final Map<String, String> headers = new HashMap<>();
                for (String name : response.headers().names()) {
                    headerFields.put(name, response.headers(name));
                    headers.put(name, response.header(name));
                }
                final byte[] body;
                try {
                    body = response.body().bytes();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                if (successful && useCache) {
                    STRING_CACHE.put(url, new String(body, "UTF-8"));
                }
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (successful) {
                            callback.onSuccess(headerFields);
                            callback.onSuccess(headers, body);
                        } else {
                            callback.onFailure(code, message);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private void deliver(Runnable runnable) {
        MAIN_HANDLER.postDelayed(runnable, config.delayTime);
    }
}
