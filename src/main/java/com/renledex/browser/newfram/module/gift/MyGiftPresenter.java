/*
 * Turns list and delete requests into API subscriptions and relays each outcome to the attached
 * MyGiftView. Successes go to the matching view method, failures of either request go to
 * getDataFail(String), and completion hides the progress bar. The view must be passed to the
 * constructor, because both methods call it back.
 */
package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.game7724.model.MyboxModel;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;

import java.util.List;

public class MyGiftPresenter extends BasePresenter<MyGiftView> {

    public MyGiftPresenter(MyGiftView mvpView) {
        attachView(mvpView);
    }

    /**
     * uid and pageindex choose the user and the 1-based page; get_status is passed through
     * unchanged from the caller.
     */
    public void getMyGiftData(String uid,String get_status, int pageindex) {

        addSubscription(apiStores.getMyGiftData(uid,get_status,pageindex), new ApiCallback<List<MyboxModel>>() {
            @Override
            public void onSuccess(List<MyboxModel> model) {
                mvpView.getMyGiftData(model);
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
    public void deleteGifts(String id) {

        // id is the selection string the caller read from its adapter.
        addSubscription(apiStores.deleteGifts(id), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                mvpView.deleteGifts(model);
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
