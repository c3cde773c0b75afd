/*
 * Loads a gift's detail and the related game's info for a gift detail screen and hands each result
 * to the attached GiftDetailView. Both requests go through the inherited addSubscription and
 * apiStores. The view is attached in the constructor, so it exists before either request can be
 * made. A successful gift load reaches the view's matching method, and a failed one reaches
 * getDataFail with the message.
 */
package com.renledex.browser.newfram.module.download.Gift;

import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GiftNewDetailModel;

/**
 * 礼包界面
 */
public class GiftDetailPresenter extends BasePresenter<GiftDetailView> {
    public GiftDetailPresenter(GiftDetailView view) {
        super();
        this.attachView(view);
    }

    public void getNewGiftInfo(int gift_id, int platform) {
        addSubscription(apiStores.getNewGiftInfo(gift_id, platform), new ApiCallback<GiftNewDetailModel>() {
            @Override
            public void onSuccess(GiftNewDetailModel model) {
                mvpView.getNewGiftInfo(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                // The null check keeps completion from reaching a view that has since been
                // detached.
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }

    public void getGameInfoData(String game_id) {
        addSubscription(apiStores.getGameInfoData(game_id), new ApiCallback<RecommendationModel>() {
            @Override
            public void onSuccess(RecommendationModel model) {
                mvpView.getGameInfoData(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }

}
