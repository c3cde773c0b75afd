/*
 * Adds nothing to BasePresenter, giving a concrete presenter typed to the plain BaseView.
 */
package com.renledex.game7724.hezi.presenter;

import android.content.Context;

import com.renledex.game7724.hezi.ui.mvp.BaseView;

public class NullPresenter extends BasePresenter<BaseView> {

    public NullPresenter(Context context, BaseView mvpView) {
        super(context, mvpView);
    }
}
