/*
 * Fetches the hot-search list through the inherited apiStores and addSubscription helper and hands
 * it to the attached SearchView. The constructor attaches the view first, so mvpView is set before
 * getHotSearchData can run. On success the list goes to the view, and on completion the loading
 * indicator is hidden.
 */
package com.renledex.browser.newfram.module.search;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.HotSearchModel;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchView> {
    public SearchPresenter(SearchView view) { attachView(view); }

    public void getHotSearchData(){
        addSubscription(apiStores.getHotSearchData(), new ApiCallback<List<HotSearchModel>>() {
            @Override
            public void onSuccess(List<HotSearchModel> model) {
                // The list is passed on as received; an empty result is not filtered here.
                mvpView.getHotSearchData(model);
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
