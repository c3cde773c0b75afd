/*
 * Callback contract for item clicks that passes the item position, the clicked view and that
 * view's parent.
 */
package com.renledex.browser.game7724.update;

import android.view.View;
import android.view.ViewParent;

public interface OnItemClickListener {
    void onItemClick(int position, View v, ViewParent vp);
}
