/*
 * Callbacks for one request's life cycle: start, progress against a total size, retry, success,
 * failure, cancel and finish, each with a content string.
 */
package com.renledex.browser.download;

public interface ResponseHandler {

	public void onSuccess(String response, String content);

	public void onFailure(String content);

	public void onProgress(int progress, int totalSize, String content);

	public void onStart(String content);

	public void onFinish(String content);

	public void onRetry(int retryNo, String content);
	
	public void onCancel(String content);
}
