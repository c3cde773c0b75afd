/*
 * Sends the two network requests behind the gift detail screen and passes their results to the
 * attached view. Gift detail requests report both success and failure, and they hide the loading
 * indicator on completion. Game info requests report only success, so a failure leaves the view's
 * previous game info in place.
 */
package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.game7724.model.GiftDetailModel;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;

public class GiftNewDetailPresenter extends BasePresenter<GiftNewDetailView> {
    public GiftNewDetailPresenter(GiftNewDetailView giftNewDetailView) {
        // The view is attached in the constructor, so mvpView is set before any request can be
        // made.
        attachView(giftNewDetailView);
    }

    public void getGiftInfo(String uid, String package_id) {
        addSubscription(apiStores.getGiftInfo(uid, package_id), new ApiCallback<GiftDetailModel>() {
            @Override
            public void onSuccess(GiftDetailModel model) {
                mvpView.getGiftInfo(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the message string is passed on, and the numeric code is dropped; the view
                // then keeps loaded content visible.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                // The view's own callbacks already hide the spinner, so this is a second hide that
                // changes nothing visible.
                mvpView.hideLoading();
            }
        });
    }

    public void getGameInfoData(String gameId) {
        addSubscription(apiStores.getGameInfoData(gameId), new ApiCallback<RecommendationModel>() {
            @Override
            public void onSuccess(RecommendationModel model) {
                mvpView.getGameInfoData(model);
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
