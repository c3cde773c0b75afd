/*
 * Presenter that only attaches its CoinDetailView and defines no requests of its own.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.mvp.BasePresenter;

public class CoinDetailPresenter extends BasePresenter<CoinDetailView> {
    public CoinDetailPresenter(CoinDetailView view){
        attachView(view);
    }


}
