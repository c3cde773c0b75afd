/*
 * Static helpers that save a response's cookie headers for a URL through DasCookieHandler and read
 * them back as one header string or as a name-to-cookie map. They also delete the app file named
 * Cookies. Each call builds a new DasCookieHandler, so calls share only what that handler stores.
 * getSign reads the "sign" cookie held for the login endpoint, and deletCookies also resets the
 * Retrofit client.
 */
package com.renledex.browser.game7724.utils;

import android.content.Context;

import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.base.http.DasCookieHandler;
import com.renledex.browser.newfram.base.retrofit.AppClient;

import java.io.File;
import java.io.IOException;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

public class CookiesUtils {
    /**
     * Resets the Retrofit client first, then deletes the file; returns true only when the file
     * existed and was removed, and false when there was no file.
     */
    public static boolean deletCookies(Context context) {
        AppClient.reSetRetrofit();
        File saveFile = context.getFileStreamPath("Cookies");
        boolean result = false;
        if (saveFile.exists()) {
            result = saveFile.delete();
        }
        return result;
    }

    /**
     * Builds the handler on the application context rather than the mContext argument; null
     * headers do nothing, and a malformed URL or an I/O error is printed and swallowed.
     */
    public static void saveCookies(Context mContext, String url, Map<String, List<String>> headers) {
        if (headers != null) {
            DasCookieHandler dasCookieHandler = new DasCookieHandler(Game7724Application.context);
            try {
                URI uri = new URI(url);
                dasCookieHandler.put(uri, headers);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null, not an empty string, for a malformed URL, an I/O error or no stored cookie, so
     * callers must check for null.
     */
    public static String getCookies(Context mContext, String url) {
        URI uri;
        try {
            uri = new URI(url);

            DasCookieHandler dasCookieHandler = new DasCookieHandler(mContext);
            String cook = dasCookieHandler.get(uri);
            if (null != cook && cook.length() > 0) {
                Log.e("setCookies", "setCookies uri =" + uri);
                Log.e("setCookies", "setCookies cook = " + cook);
                return cook;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Map<String, HttpCookie> getHttpCookies(Context mContext, String url) {
        URI uri;
        try {
            uri = new URI(url);

            DasCookieHandler dasCookieHandler = new DasCookieHandler(mContext);
            Map<String, HttpCookie> cooksList = dasCookieHandler.getList(uri);
            // An empty map is treated like no cookies and collapses to null.
            if (null != cooksList && cooksList.size() > 0) {
                Log.e("setCookies", "setCookies uri =" + uri);
                return cooksList;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Example: if the cookies stored for the login URL include sign=abc, this returns "abc"; with
     * no cookies, or with no sign cookie among them, it returns an empty string.
     */
    public static String getSign() {
        Map<String, HttpCookie> cooks = getHttpCookies(Game7724Application.context, AppConf.USER_LOGIN_2);
        HttpCookie sign = cooks != null && cooks.size() > 0 ? cooks.get("sign") : null;
        return sign != null ? sign.getValue() : "";
    }

}
