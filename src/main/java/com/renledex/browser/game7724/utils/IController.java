/*
 * Callback contract that hands a single untyped result from a controller back to its caller.
 */
package com.renledex.browser.game7724.utils;

public interface IController {

	public void onControllerCallback(Object result);
}
