/*
 * Fetches the classification list once per getMainClassifyData call and passes the outcome to the
 * attached MainClassifyNewView: the list on success, the message string on failure, and
 * hideLoading on completion. Each callback checks mvpView for null, so a response that arrives
 * after the view is gone is dropped.
 */
package com.renledex.browser.newfram.module.main.classify;

import com.renledex.browser.game7724.model.ClassifyModel;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;

import java.util.List;

public class MainClassifyNewPresenter extends BasePresenter<MainClassifyNewView> {
    public MainClassifyNewPresenter(MainClassifyNewView view) {
        attachView(view);
    }

    public void getMainClassifyData() {
        addSubscription(apiStores.getMainClassifyData(), new ApiCallback<List<ClassifyModel>>() {
            @Override
            public void onSuccess(List<ClassifyModel> model) {
                if (mvpView != null) {
                    mvpView.getMainClassifyData(model);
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
