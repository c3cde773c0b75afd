/*
 * Bridges the gift screen's view and the API. Each method subscribes an apiStores call through
 * addSubscription and passes a successful list to the attached view, checking that mvpView is not
 * null first. Only the newest-gift request forwards failures and completion, so the view's error
 * handling and loading hiding follow that request alone.
 */
package com.renledex.browser.newfram.module.main.gift;

import com.renledex.browser.game7724.model.GiftBanner;
import com.renledex.browser.game7724.model.GiftGameModel;
import com.renledex.browser.game7724.model.GiftNewModel;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;

import java.util.List;

public class MainGiftPresenter extends BasePresenter<MainGiftView> {

    public MainGiftPresenter(MainGiftView mvpView) {
        // Attaching in the constructor means replies from the first requests already reach the
        // view.
        attachView(mvpView);
    }

    public void getMainGiftNewestGiftData(int pageindex) {
        // pageindex is the fragment's 1-based page. onCompleted hides the loading indicator shown
        // at first load or retry.
        addSubscription(apiStores.getMainGiftNewestGiftData(pageindex),
                new ApiCallback<List<GiftNewModel>>() {
                    @Override
                    public void onSuccess(List<GiftNewModel> model) {
                        if (mvpView != null) mvpView.getMainGiftNewestGiftData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (mvpView != null) mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        if (mvpView != null) mvpView.hideLoading();
                    }
                });
    }

    public void getMainGiftCollectData(String uid) {
        addSubscription(apiStores.getMainGiftCollectData(uid),
                new ApiCallback<List<GiftGameModel>>() {
                    @Override
                    public void onSuccess(List<GiftGameModel> model) {
                        if (mvpView != null) mvpView.getMainGiftCollectData(model);
                    }

                    // Failures are not passed on, so the collected section keeps whatever it
                    // showed before.
                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


    public void getMainGiftBannerData() {
        addSubscription(apiStores.getMainGiftBannerData(),
                new ApiCallback<List<GiftBanner>>() {
                    @Override
                    public void onSuccess(List<GiftBanner> model) {
                        if (mvpView != null) mvpView.getMainGiftBannerData(model);
                    }

                    // Banner failures are likewise not passed on. A failed banner load leaves the
                    // no-results view and refresh state to the newest-gift reply.
                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
