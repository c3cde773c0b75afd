/* Stand-in for the Crosswalk web view: its cookie store, handed on to Android's CookieManager. */
package org.xwalk.core;

import android.webkit.CookieManager;

public class XWalkCookieManager {

    public void setAcceptCookie(boolean accept) {
        CookieManager.getInstance().setAcceptCookie(accept);
    }

    @SuppressWarnings("deprecation")
    public void removeAllCookie() {
        CookieManager.getInstance().removeAllCookie();
    }

    public void setCookie(String url, String value) {
        CookieManager.getInstance().setCookie(url, value);
    }
}
