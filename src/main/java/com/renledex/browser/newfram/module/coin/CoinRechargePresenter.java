/*
 * Fetches coin recharge data for a CoinRechargeView. getCoinRechargeData subscribes to the
 * apiStores request through addSubscription and hands a successful CoinRechargeModel to the view.
 * A failure's message goes to getDataFail(String), and completion calls hideLoading.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.CoinRechargeModel;

public class CoinRechargePresenter extends BasePresenter<CoinRechargeView> {
    public CoinRechargePresenter(CoinRechargeView view) {
        // attachView runs in the constructor so mvpView is set before any request method can be
        // called.
        super();
        attachView(view);
    }

    public void getCoinRechargeData(){
        addSubscription(apiStores.getCoinRechargeData(),new ApiCallback<CoinRechargeModel>() {
            @Override
            public void onSuccess(CoinRechargeModel model) {
                mvpView.getCoinRechargeData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }
}
