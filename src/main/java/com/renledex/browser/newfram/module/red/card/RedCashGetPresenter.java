/*
 * Sends the claim request for a red packet, keyed by rid and kid. It forwards a non-null model to
 * shareRedData and a non-null failure message to getDataFail, and hides loading on completion.
 */
package com.renledex.browser.newfram.module.red.card;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.RedShareModel;

public class RedCashGetPresenter extends BasePresenter<RedCashGetView> {


    public RedCashGetPresenter(RedCashGetView view) {
        attachView(view);
    }

    public void shareRedData(String rid, String kid) {

        addSubscription(apiStores.shareRedData(rid, kid),
                new ApiCallback<RedShareModel>() {
                    @Override
                    public void onSuccess(RedShareModel model) {
                        // Null models and null failure messages are not forwarded.
                        if (model != null) mvpView.shareRedData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (msg != null) mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        mvpView.hideLoading();
                    }
                });
    }
}
