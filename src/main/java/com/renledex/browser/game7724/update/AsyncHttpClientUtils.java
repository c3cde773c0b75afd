/*
 * Wraps one shared AsyncHttpClient and offers a POST and a GET call that forward every lifecycle
 * callback to a ResponseHandler. Each forwarded call carries the caller's tag string, so one
 * handler can tell several requests apart. The client is created once when the class loads and
 * reused by both methods, which differ only in HTTP verb and in how the body bytes become a
 * String.
 */
package com.renledex.browser.game7724.update;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public class AsyncHttpClientUtils {

    /**
     * Set by the static block when the class loads, so both request methods use it without a null
     * check.
     */
    private static volatile AsyncHttpClient mInstance;

    static {
        if (mInstance == null) {
            synchronized (AsyncHttpClient.class) {
                if (mInstance == null) {
                    mInstance = new AsyncHttpClient();
                }
            }
        }
    }

    /**
     * Posts params to url; onSuccess decodes the body with the platform default charset, and
     * onFailure passes only the tag, dropping status code, body and error.
     */
    public static void request(String url, RequestParams params, final String tag, final
    ResponseHandler responseHandler) {
        mInstance.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                responseHandler.onSuccess(response, tag);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                    error) {
                responseHandler.onFailure(tag);
            }

            @Override
            public void onCancel() {
                responseHandler.onCancel(tag);
            }


            @Override
            public void onFinish() {
                responseHandler.onFinish(tag);
            }

            @Override
            public void onStart() {
                responseHandler.onStart(tag);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                // Forwards the byte counts unchanged plus the tag; 512 of 2048 bytes arrives as
                // onProgress(512, 2048, tag).
                responseHandler.onProgress(bytesWritten, totalSize, tag);
            }

            @Override
            public void onRetry(int retryNo) {
                responseHandler.onRetry(retryNo, tag);

            }
        });

    }

    /**
     * GET variant; the body is decoded as GBK, and if that charset is unsupported the handler
     * receives an empty string instead of an exception.
     */
    public static void requestGet(String url, RequestParams params, final String tag, final
        ResponseHandler responseHandler) {
        mInstance.get(url , params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = "";
                try {
                    response = new String(responseBody,"GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                responseHandler.onSuccess(response, tag);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                    error) {
                responseHandler.onFailure(tag);
            }

            @Override
            public void onCancel() {
                responseHandler.onCancel(tag);
            }


            @Override
            public void onFinish() {
                responseHandler.onFinish(tag);
            }

            @Override
            public void onStart() {
                responseHandler.onStart(tag);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                responseHandler.onProgress(bytesWritten, totalSize, tag);
            }

            @Override
            public void onRetry(int retryNo) {
                responseHandler.onRetry(retryNo, tag);

            }
        });

    }

}
