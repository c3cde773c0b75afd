/*
 * Callback for a click on a list item, giving its position, view and parent.
 */
package com.renledex.browser.download;

import android.view.View;
import android.view.ViewParent;

public interface OnItemClickListener {
	void onItemClick(int position, View view, ViewParent parent);
}
