/*
 * Callback pair for a confirmation dialog's confirm and cancel choices.
 */
package com.renledex.browser.game7724.callback;

public interface  ConfirmationDialogCallback {
    void onSureClick();
    void cancelClick();
}
