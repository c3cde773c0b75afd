/*
 * Sends the two requests the game detail screen needs through addSubscription and passes each
 * parsed result to the attached MobileGameDetailView. Both requests report failure to getDataFail
 * by message text, and both hide the loading spinner when they complete.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GetGameDownLaodCountModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;

public class MobileGameDetailPresenter extends BasePresenter<MobileGameDetailView> {

    public MobileGameDetailPresenter(MobileGameDetailView mvpView) {
        attachView(mvpView);
    }

    /**
     * Takes the platform first and gameId second; the fragment always passes 1 as the platform.
     */
    public void getGameDetail(int platform, int gameId) {
        addSubscription(apiStores.getGameDetail(platform, gameId),
                new ApiCallback<MobileGameDetailModel>() {
                    @Override
                    public void onSuccess(MobileGameDetailModel model) {
                        mvpView.getGameDetail(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Only the message reaches the view; the code is dropped.
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        mvpView.hideLoading();
                    }
                });
    }

    /**
     * Takes gameId first and platform second, the reverse of getGameDetail; the fragment calls it
     * after a download succeeds.
     */
    public void getGameDownLoadCount(int gameId, int platform) {
        addSubscription(apiStores.getGameDownLoadCount(gameId, platform),
                new ApiCallback<GetGameDownLaodCountModel>() {
                    @Override
                    public void onSuccess(GetGameDownLaodCountModel model) {
                        mvpView.getGameDownLoadCount(model);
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
