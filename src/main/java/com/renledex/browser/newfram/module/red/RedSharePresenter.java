/*
 * Presenter for the share screen; its constructor only attaches the given view.
 */
package com.renledex.browser.newfram.module.red;

import com.renledex.browser.newfram.base.mvp.BasePresenter;

public class RedSharePresenter extends BasePresenter<RedShareView> {
    public RedSharePresenter(RedShareView view) {
        attachView(view);
    }
}
