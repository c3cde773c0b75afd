/*
 * Fragment base whose presenter follows the fragment's view, not the fragment itself.
 */
package com.renledex.browser.newfram.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renledex.browser.newfram.base.BaseFragment;

/**
 * MVP Fragment基类：每次创建View时创建Presenter，View销毁时解除
 */
public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {
    protected P mvpPresenter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh presenter is made for each view creation, so a view rebuilt from the back stack
        // gets a new one.
        mvpPresenter = createPresenter();
        return super.initView(inflater, container, savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mvpPresenter != null) {
            // Its pending requests are disposed, so none touch the old view.
            mvpPresenter.detachView();
        }
    }
}
