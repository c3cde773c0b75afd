/*
 * Stand-in for the HTTP library's HttpParams (org.kymjs.kjframe.http), written from its callers:
 * form fields and extra headers of one request. Values are sent as given: callers URL-encode them
 * where needed.
 */
package org.kymjs.kjframe.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void putHeaders(String key, String value) {
        headers.put(key, value);
    }

    public void putHeaders(String key, int value) {
        putHeaders(key, String.valueOf(value));
    }

    /**
     * @return the fields as key1=value1&key2=value2
     */
    public String getUrlParams() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
