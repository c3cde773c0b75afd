/*
 * Runs the server open-status request for the main screen and hands a successful model to the
 * attached MainView. Failure and completion are ignored, so the view hears nothing when the
 * request fails.
 */
package com.renledex.browser.newfram.module.main;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.MyBaseIfOpenModel;

/**
 * 主界面 Presenter
 */

public class MainPresenter extends BasePresenter<MainView> {


    public MainPresenter(MainView mvpView) {
        attachView(mvpView);
    }

    public MainPresenter() {
    }

    /**
     * 是否开服的接口
     */
    public void getIsoPenData(String version) {
        addSubscription(apiStores.getIsoPenData(version), new ApiCallback<MyBaseIfOpenModel>() {

            @Override
            public void onSuccess(MyBaseIfOpenModel model) {
                // mvpView is the view attached by the one-argument constructor.
                mvpView.getIsoPenData(model);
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
