/*
 * Connects the api calls to a RedRankRichView. Each request is subscribed through the base
 * presenter's addSubscription with an ApiCallback, and the constructor attaches the fragment's
 * view, which receives every answer.
 */
package com.renledex.browser.newfram.module.red.rank;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.RedRankRichModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

public class RedRankRichPresenter extends BasePresenter<RedRankRichView> {

    public RedRankRichPresenter(RedRankRichView v) {
        attachView(v);
    }

    /**
     * page counts from 1 as the fragment sends it. rank_type is the fragment's type, where 2 is
     * the cash ranking and 3 the gold ranking.
     */
    public void getRedRankRichData(int page, int rank_type) {
        // On success the model is passed through unchanged, null included. On failure only the
        // message goes to getDataFail(String) and the code is dropped. On completion the spinner
        // is hidden.
        addSubscription(apiStores.getRedRankRichData(page, rank_type), new ApiCallback<RedRankRichModel>() {

            @Override
            public void onSuccess(RedRankRichModel model) {
                mvpView.getRedRankRichData(model);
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

    public void getRedUserInfoData() {
        // Its failure callback is empty, so a failed user-info request sends nothing to the view.
        addSubscription(apiStores.getRedUserInfoData(), new ApiCallback<RedUserInfoModel>() {

            @Override
            public void onSuccess(RedUserInfoModel model) {
                mvpView.getRedUserInfoData(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }
}
