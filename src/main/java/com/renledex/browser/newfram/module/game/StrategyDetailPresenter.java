/*
 * Fetches one strategy article by id through apiStores and passes the outcome to the attached
 * StrategyDetailView. A successful call forwards the model unchanged, a failure forwards only the
 * message, and completion hides loading. addSubscription registers the request with BasePresenter.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.StrategyDetailModel;

public class StrategyDetailPresenter extends BasePresenter<StrategyDetailView> {
    public StrategyDetailPresenter(StrategyDetailView view) {
        attachView(view);
    }

    /**
     * 攻略详情
     *
     * @param id
     */

    public void getStrategyDetailData(
            String id
    ) {
        // The error code from onFailure is dropped; only the message reaches getDataFail(String).
        addSubscription(apiStores.getStrategyDetailData(
                id
        ), new ApiCallback<StrategyDetailModel>() {
            @Override
            public void onSuccess(StrategyDetailModel model) {
                mvpView.getStrategyDetail(model);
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
