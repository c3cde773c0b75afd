/*
 * Stand-in for the HTTP library's HttpConfig (org.kymjs.kjframe.http), written from its callers:
 * the settings one KJHttp sends its requests with.
 */
package org.kymjs.kjframe.http;

public class HttpConfig {

    /**
     * Minutes a GET reply is kept for; above 0 the reply is kept for getStringCache.
     */
    public int cacheTime;
    /**
     * Milliseconds the callbacks wait before they are delivered.
     */
    public int delayTime;

    private String cookieString;

    /**
     * The Cookie header every request of this config carries; null for none.
     */
    public void setCookieString(String cookieString) {
        this.cookieString = cookieString;
    }

    public String getCookieString() {
        return cookieString;
    }
}
