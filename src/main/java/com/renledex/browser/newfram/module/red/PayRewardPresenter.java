package com.renledex.browser.newfram.module.red;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.ReceivePayRewardModel;

/**
 * Claims a pay reward through the API and relays each outcome to the attached PayRewardView.
 */
public class PayRewardPresenter extends BasePresenter<PayRewardView> {
    public PayRewardPresenter(PayRewardView view) {
        attachView(view);
    }

    public void receivePayRewardData(String send_id) {
        // A success passes the model on unchanged, a failure passes only the message text, and
        // completion hides loading.
        addSubscription(apiStores.receivePayRewardData(send_id), new ApiCallback<ReceivePayRewardModel>() {
            @Override
            public void onSuccess(ReceivePayRewardModel model) {
                mvpView.receivePayRewardData(model);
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
