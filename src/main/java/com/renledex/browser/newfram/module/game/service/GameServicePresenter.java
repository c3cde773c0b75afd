/*
 * Issues two independent requests, today's and upcoming server openings, each registered through
 * addSubscription. Each forwards a success to the matching view method, a failure to getDataFail
 * with only the message, and completion to hideLoading. Neither request starts the other; any
 * chaining is left to the attached view.
 */
package com.renledex.browser.newfram.module.game.service;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GameServiceModel;

/**
 * @ Content 开服月历
 */
public class GameServicePresenter extends BasePresenter<GameServiceView> {
    public GameServicePresenter(GameServiceView mvpView) {
        // The view attached here receives every callback of both requests.
        attachView(mvpView);
    }

    /**
     * 开服列表  今天
     */
    public void getGameServiceTodayData() {
        addSubscription(apiStores.getGameServiceTodayData(), new ApiCallback<GameServiceModel>() {
            @Override
            public void onSuccess(GameServiceModel model) {
                mvpView.getGameServiceTodayData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The numeric failure code is dropped; only the message reaches the view.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });

    }
    /**
     * 开服列表  即将开服
     */
    public void getGameServiceSoonData() {
        addSubscription(apiStores.getGameServiceSoonData(), new ApiCallback<GameServiceModel>() {
            @Override
            public void onSuccess(GameServiceModel model) {
                mvpView.getGameServiceSoonData(model);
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
