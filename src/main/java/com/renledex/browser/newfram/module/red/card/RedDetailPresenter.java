/*
 * Runs the red packet detail and claim API calls by r_id and forwards their results to the
 * attached view. The view is attached in the constructor, so mvpView is set before any request
 * starts. Each request hides loading in onCompleted and sends failure messages to
 * getDataFail(String).
 */
package com.renledex.browser.newfram.module.red.card;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.RedCardReceiveModel;
import com.renledex.browser.newfram.model.RedDetailModel;

public class RedDetailPresenter extends BasePresenter<RedDetailView> {

    public RedDetailPresenter(RedDetailView view) {
        attachView(view);
    }

    public void getRedDetailData(String rid) {
        addSubscription(apiStores.getRedDetailData(rid), new ApiCallback<RedDetailModel>() {
            @Override
            public void onSuccess(RedDetailModel model) {
                mvpView.getRedDetailData(model);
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

    public void receiveRedCardData(String rid) {
        addSubscription(apiStores.receiveRedCardData(rid), new ApiCallback<RedCardReceiveModel>() {
            @Override
            public void onSuccess(RedCardReceiveModel model) {
                // A null claim response is dropped without calling the view.
                if (model != null) {
                    mvpView.receiveRedCardData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure with a null message is not reported to the view.
                if (msg != null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }

}
