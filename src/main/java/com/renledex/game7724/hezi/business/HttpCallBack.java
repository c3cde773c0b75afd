package com.renledex.game7724.hezi.business;

/**
 * Receives the result of a request on the main thread, whether it succeeded or not.
 */
public interface HttpCallBack<T> {
	void callback(T result);
}
