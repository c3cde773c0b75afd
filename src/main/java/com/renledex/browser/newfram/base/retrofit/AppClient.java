/*
 * Keeps one lazily built Retrofit for all presenters, with 15 s connect and 20 s read timeouts,
 * Gson bodies, RxJava 2 call results, and the base URL that AppConf.server derives from
 * ApiStores.API_SERVER_URL. Both static methods lock on the class, so two threads cannot build two
 * instances.
 */
package com.renledex.browser.newfram.base.retrofit;

import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.utils.CookiesUtils;
import com.renledex.browser.game7724.utils.PackageUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for ApiStores. Requests carry the login cookies of the cookie store that DasHttp uses
 * (the ones stored for the request URL, else those stored for AppConf.URL_BASE) and the APPVERSION
 * header, and cookies set by the replies are saved back into that store.
 */
public class AppClient {
    private static Retrofit mRetrofit;

    public static synchronized Retrofit retrofit() {
        if (mRetrofit == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new CookiesInterceptor())
                    .build();
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(AppConf.server(ApiStores.API_SERVER_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return mRetrofit;
    }

    /**
     * 重置retrofit：登录、注销后调用，之后创建的Presenter使用新的实例
     */
    public static synchronized void reSetRetrofit() {
        // The next retrofit() call builds a new client. An ApiStores already created from the old
        // instance keeps using the old one.
        mRetrofit = null;
    }

    private static class CookiesInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String url = request.url().toString();
            // Cookies are looked up when each request is sent, not when the client is built.
            String cook = CookiesUtils.getCookies(Game7724Application.context, url);
            if (cook == null) {
                cook = CookiesUtils.getCookies(Game7724Application.context, AppConf.URL_BASE);
            }
            Request.Builder builder = request.newBuilder()
                    .header("APPVERSION", PackageUtils.getCurrentVersionCode(Game7724Application.context));
            if (cook != null) {
                // Replaces any Cookie header the call set. With no stored cookies, the request
                // goes without one.
                builder.header("Cookie", cook);
            }
            Response response = chain.proceed(builder.build());
            // Cookies are saved under the request URL whatever the status. If proceed throws,
            // nothing is saved and the exception reaches the caller.
            CookiesUtils.saveCookies(Game7724Application.context, url, response.headers().toMultimap());
            return response;
        }
    }
}
