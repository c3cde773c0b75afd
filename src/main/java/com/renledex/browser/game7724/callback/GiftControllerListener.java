/*
 * Callback that receives a success flag, a message and a data string.
 */
package com.renledex.browser.game7724.callback;

public interface GiftControllerListener {
    void onControllerBack(boolean result, String message, String data);
}
