/*
 * Runs three independent requests through addSubscription, one for each view callback. Each
 * request forwards only a successful reply to the view. Failure and completion are both empty, so
 * this presenter never calls hideLoading or getDataFail, and none of the requests depends on
 * another, so they may be started in any order.
 */
package com.renledex.browser.newfram.module.loading;

import com.renledex.browser.game7724.model.AllGameModel;
import com.renledex.browser.game7724.model.LoadingModel;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.HotSearchModel;

import java.util.List;

/**
 * Loads the splash ad, the hot-search words and the names of all games. A failed request is
 * dropped: the splash goes on with what was saved before.
 */
public class LoadingPresenter extends BasePresenter<LoadingView> {

    public LoadingPresenter(LoadingView view) {
        // The view must be attached before any request, since every success callback writes to
        // mvpView.
        attachView(view);
    }

    /**
     * 启动页广告
     */
    public void getAdImgData() {
        addSubscription(apiStores.getAdImgData(), new ApiCallback<LoadingModel>() {
            @Override
            public void onSuccess(LoadingModel model) {
                // The model is passed on unchecked, so the view must cope with a null or empty
                // reply.
                mvpView.getAdImgData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * 热门搜索
     */
    public void getHotSearchData() {
        // The list goes to the view as received, with no filtering or sorting here.
        addSubscription(apiStores.getHotSearchData(), new ApiCallback<List<HotSearchModel>>() {
            @Override
            public void onSuccess(List<HotSearchModel> model) {
                mvpView.getHotSearchData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * 所有游戏名称（搜索提示）
     */
    public void getAllGameData() {
        // The result feeds the search hints and goes to the view unchanged.
        addSubscription(apiStores.getAllGameData(), new ApiCallback<AllGameModel>() {
            @Override
            public void onSuccess(AllGameModel model) {
                mvpView.getAllGameData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
            }
        });
    }
}
