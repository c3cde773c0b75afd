/*
 * Forwards one search request to apiStores and passes its outcome to the attached view. Success
 * goes to getDataSuccess, failure messages go to getDataFail, and completion calls hideLoading.
 */
package com.renledex.browser.newfram.module.download.searchmobilegame;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.SearchMobileGameModel;

public class SearchMobileGameFragmentPresenter extends BasePresenter<SearchMobileGameFragmentView> {

    public SearchMobileGameFragmentPresenter(SearchMobileGameFragmentView view) {
        attachView(view);
    }

    public void getSearchMobileGameData(String keywords, int type) {
        // The keywords and type are passed through as given, with a fixed 1 as the third argument.
        addSubscription(apiStores.getSearchMobileGameData(keywords, type, 1), new ApiCallback<SearchMobileGameModel>() {
            @Override
            public void onSuccess(SearchMobileGameModel model) {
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
