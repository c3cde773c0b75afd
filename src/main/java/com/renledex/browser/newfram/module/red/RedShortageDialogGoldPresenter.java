/*
 * Presenter that sends a red card purchase request through apiStores and passes the outcome to the
 * attached view: the RedCardBuyModel on success, the message on failure and hideLoading on
 * completion.
 */
package com.renledex.browser.newfram.module.red;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.RedCardBuyModel;

public class RedShortageDialogGoldPresenter extends BasePresenter<RedShortageDialogGoldView> {

    public RedShortageDialogGoldPresenter(RedShortageDialogGoldView view) {
        attachView(view);
    }

    /**
     * 购买红卡
     */
    public void buyRedCardData(String cardId){

        addSubscription(apiStores.buyRedCardData(cardId), new ApiCallback<RedCardBuyModel>() {
            @Override
            public void onSuccess(RedCardBuyModel model) {
                mvpView.buyRedCardData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the message reaches the view; the numeric code is dropped.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }
}
