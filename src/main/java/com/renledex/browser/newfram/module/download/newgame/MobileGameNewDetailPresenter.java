/*
 * Fetches one game's details through apiStores and forwards the outcome to the attached
 * MobileGameNewDetailView.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.MobileGameDetailModel;

public class MobileGameNewDetailPresenter extends BasePresenter<MobileGameNewDetailView> {


    public MobileGameNewDetailPresenter(MobileGameNewDetailView view) {

        attachView(view);
    }
    public void getGameDetail(int platform,int game_id ){
        addSubscription(apiStores.getGameDetail(platform,game_id), new ApiCallback<MobileGameDetailModel>() {
            @Override
            public void onSuccess(MobileGameDetailModel model) {
                mvpView.getGameDetail(model);

            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the message reaches the view; the numeric code is dropped.
                mvpView.getDataFail(msg);

            }

            @Override
            public void onCompleted() {
                // The spinner that the fragment shows before each request is hidden only here.
                mvpView.hideLoading();
            }
        });
    }

}
