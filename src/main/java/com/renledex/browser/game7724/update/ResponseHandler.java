/*
 * Callback contract for one request's lifecycle: start, progress, retries, success, failure,
 * cancel and finish, each given the URL except onFailure.
 */
package com.renledex.browser.game7724.update;

public interface ResponseHandler {
    public void onStart(String url);

    public void onFinish(String url);

    public void onSuccess(String url, String msg);

    public void onFailure(String msg);

    public void onCancel(String url);

    public void onRetry(int retries, String url);

    public void onProgress(int progress, int length, String url);
}
