/*
 * Shows or hides the soft keyboard for one EditText through the InputMethodManager.
 */
package com.renledex.browser.game7724.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘显示、隐藏
 */
public class SoftKeyboardUitils {

    public static void hideSoftKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The EditText's window token picks the window whose keyboard is closed.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(EditText editText, Context context) {
        // Focus comes first, because the input method shows a keyboard only for the focused view.
        // SHOW_IMPLICIT marks the request as not started directly by the user.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
