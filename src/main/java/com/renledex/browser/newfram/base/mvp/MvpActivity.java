/*
 * Activity base that pairs each screen with one presenter of type P.
 */
package com.renledex.browser.newfram.base.mvp;

import android.os.Bundle;

import com.renledex.browser.newfram.base.BaseActivity;

/**
 * MVP Activity基类：onCreate中创建Presenter，onDestroy中解除View
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {
    protected P mvpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so mActivity is already set when createPresenter runs.
        mvpPresenter = createPresenter();
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching disposes pending requests, so none reach a destroyed screen.
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
