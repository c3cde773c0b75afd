/*
 * Stand-in for the HTTP library's HttpCallBack (org.kymjs.kjframe.http), written from its callers:
 * the answers of one request, all on the main thread. A reply comes as onSuccess(header fields),
 * then onSuccess(headers, body), which hands on to onSuccess(byte[]) and that to
 * onSuccess(String); a failure as onFailure. onFinish comes last either way.
 */
package org.kymjs.kjframe.http;

import android.graphics.Bitmap;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

public abstract class HttpCallBack {

    public void onSuccess(Map<String, List<String>> headerFields) {
    }

    public void onSuccess(Map<String, String> headers, byte[] t) {
        onSuccess(t);
    }

    public void onSuccess(byte[] t) {
        if (t != null) {
            onSuccess(new String(t, Charset.forName("UTF-8")));
        }
    }

    public void onSuccess(String t) {
    }

    public void onSuccess(Bitmap t) {
    }

    /**
     * @param errorNo the HTTP status, or -1 when no reply came
     */
    public void onFailure(int errorNo, String strMsg) {
    }

    public void onLoading(long count, long current) {
    }

    public void onFinish() {
    }
}
