/*
 * Fetches one page of player messages through the shared apiStores and passes the result to the
 * attached view. A parsed model goes to getDataSuccess, a failure message goes to getDataFail, and
 * completion calls hideLoading. The constructor attaches the view, so mvpView is set before
 * loadData can run.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupMsg;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.PlayerMessegeModel;

public class TribalGroupMsgPresenter extends BasePresenter<TribalGroupMsgView> {


    public TribalGroupMsgPresenter(TribalGroupMsgView mTribalGroupMsgView) {
        attachView(mTribalGroupMsgView);
    }
    /**
     * Passes page and page_size to the request unchanged. The numeric failure code is dropped, so
     * only the message reaches the view.
     */
    public void loadData(int page , int page_size ) {

        addSubscription(apiStores.getPlayerMessegeData(page, page_size),

                new ApiCallback<PlayerMessegeModel>() {
                    @Override
                    public void onSuccess(PlayerMessegeModel model) {
                        mvpView.getDataSuccess(model);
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
