/*
 * Fetches one page of search gift data and forwards the outcome to the attached view: the model on
 * success, only the message on failure, and hideLoading on completion. The API receives page,
 * size, keywords and type along with a fixed final argument of 1. Each callback checks mvpView for
 * null before using it.
 */
package com.renledex.browser.newfram.module.download.searchmobilegame;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.MobileGiftModel;

public class SearchMobileGiftPresenter extends BasePresenter<SearchMobileGiftView> {
    public SearchMobileGiftPresenter(SearchMobileGiftView view) {
        attachView(view);
    }

    public void getGiftData(int page, int page_size, String keywords, int type) {
        addSubscription(apiStores.getSearchMobileGiftData(page, page_size, keywords, type,1), new ApiCallback<MobileGiftModel>() {
            @Override
            public void onSuccess(MobileGiftModel model) {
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
