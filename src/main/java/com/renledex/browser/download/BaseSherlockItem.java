package com.renledex.browser.download;

import android.text.TextWatcher;
import android.view.View;

/**
 * Base of the dialog items: an item builds its views in initView, and listens to their clicks and
 * to the text of its input with itself.
 */
public abstract class BaseSherlockItem implements View.OnClickListener, TextWatcher {

    protected abstract void initView(View view);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
