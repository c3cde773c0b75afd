/*
 * Sends one paged tribal-group search through the inherited apiStores, registered with
 * addSubscription, and relays the outcome to the view. The model goes to getDataSuccess, the error
 * message to getDataFail, and completion calls hideLoading. The view is attached in the
 * constructor, so mvpView is set before any request is made.
 */
package com.renledex.browser.newfram.module.tribal.searchTribalGroup;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.SearchTribalGroupModel;

public class SearchTribalGroupFragmentPresenter extends BasePresenter<SearchTribalGroupFragmentView> {
    public SearchTribalGroupFragmentPresenter(SearchTribalGroupFragmentView view) {
        attachView(view);
    }


    public void getSearchTribalGroupData(String keywords,int page, int page_size) {
        addSubscription(apiStores.getSearchTribalGroupData(keywords,page, page_size), new ApiCallback<SearchTribalGroupModel>() {
            @Override
            public void onSuccess(SearchTribalGroupModel model) {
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
