/*
 * Requests one page of gifts for a platform and passes the result, the failure message and the end
 * of the request to the view attached in the constructor. Each callback first checks that a view
 * is still attached, so an answer that arrives after detaching is dropped.
 */
package com.renledex.browser.newfram.module.download.Gift;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;

/**
 * 礼包界面
 */
public class GiftPresenter extends BasePresenter<GiftView> {
    public GiftPresenter(GiftView view) {
        super();
        this.attachView(view);
    }

    public void getGiftData(int platform, int page,int pageSize) {
        addSubscription(apiStores.getGiftData(platform, page,pageSize), new ApiCallback<GiftModel>() {
            @Override
            public void onSuccess(GiftModel model) {
                if (mvpView != null) {
                    mvpView.getGiftData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                }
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
