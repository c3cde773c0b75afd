/*
 * Fetches one page of strategy data for a game through apiStores and hands the outcome to the
 * attached GameStrategyView. It passes on the model on success and the message on failure, then
 * calls hideLoading when the request completes.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GameStrategyModel;

public  class GameStrategyPresenter extends BasePresenter<GameStrategyView> {

    public GameStrategyPresenter(GameStrategyView baseview) {
        attachView(baseview);
    }

    void getGameStrategyData(String gameId,int page) {
        addSubscription(apiStores.getGameStrategydata(gameId,"0",page), new ApiCallback<GameStrategyModel>() {

            @Override
            public void onSuccess(GameStrategyModel model) {
                mvpView.getGameStrategyData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The error code is dropped; only the message reaches the view.
                mvpView.getDataFail(msg);

            }

            @Override
            public void onCompleted() {
                // hideLoading is called only while a view is attached.
                if(mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }
}
