/*
 * Sends the paged requests for the received and spent coin lists. Both deliver to the same
 * CoinGetView callbacks, so the view tells the lists apart only by its own type. Success passes
 * the model whatever its code, failure passes the message, and completion hides the loading
 * indicator.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.CoinGetModel;

public class CoinGetPresenter extends BasePresenter<CoinGetView> {
    public CoinGetPresenter(CoinGetView view){
        attachView(view);
    }

    /**
     * 获取奇币充值列表
     */
    public void getCoinGetData(int page){
        // Unlike CoinCenterPresenter, this request is sent without checking for a stored user.
        addSubscription(apiStores.getCoinGetData(page), new ApiCallback<CoinGetModel>() {
            @Override
            public void onSuccess(CoinGetModel model) {
                mvpView.getCoinGetData(model);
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

    /**
     * 获取奇币消费列表
     */
    public void getCoinSpendData(int page){
        // The spent list is parsed into the same CoinGetModel as the received list.
        addSubscription(apiStores.getCoinSpendData(page), new ApiCallback<CoinGetModel>() {
            @Override
            public void onSuccess(CoinGetModel model) {
                mvpView.getCoinGetData(model);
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
