/*
 * Fetches one page of a ranking list through apiStores and hands the outcome to the attached view.
 * Success passes the model to getGameRankNewData, failure passes only the message to getDataFail,
 * and completion calls hideLoading.
 */
package com.renledex.browser.newfram.module.game.rank;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.MainGameModel;

public class GameRankNewPresenter extends BasePresenter<GameRankNewView> {
    public GameRankNewPresenter(GameRankNewView mvpView) {
        // Attached at construction, so the fragment's callbacks exist before initView sends the
        // first request.
        attachView(mvpView);
    }

    /**
     * 获取新游榜，网游榜，单机榜列表数据
     *
     * @param rank_type 1:新游榜 2：网游榜 3：单机榜
     * @param page 页码
     */
    void getGameRankNewData(int rank_type, int page) {
        addSubscription(apiStores.getGameRankNewData(rank_type,page), new ApiCallback<MainGameModel>() {
            @Override
            public void onSuccess(MainGameModel model) {
                mvpView.getGameRankNewData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The error code is dropped; only the message reaches the view.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }
}
