/*
 * Holds a CoinOrderDetailView attached at construction through BasePresenter and adds no requests
 * of its own.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.mvp.BasePresenter;

public class CoinOrderDetailPresenter extends BasePresenter<CoinOrderDetailView> {

    public CoinOrderDetailPresenter(CoinOrderDetailView mvpView) {
        attachView(mvpView);
    }
}
