/*
 * Runs paged gift searches and a recommended-games request through the base presenter's
 * subscription helper, and passes each result or failure message to the attached GiftSearchView.
 * The recommendLoading flag links the two requests. While a recommendation request is outstanding,
 * a search that completes skips hiding the loading indicator, leaving that to the recommendation's
 * own completion. The fragment starts the recommendation from its handler for an empty first
 * search page, so the flag is already set when that search's completion runs.
 */
package com.renledex.browser.newfram.module.search;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.SearchGiftModel;

/**
 * GiftSearchPresenter :   礼包搜索
 */
public class GiftSearchPresenter extends BasePresenter<GiftSearchView> {

    /**
     * Raised when a recommendation starts and lowered when it fails or completes; only the
     * search's completion handler checks it.
     */
    private boolean recommendLoading;

    public GiftSearchPresenter(GiftSearchView view) {
        attachView(view);
    }

    /**
     * 按关键字分页搜索礼包
     */
    public void getGiftSearchData(String keyword, int page) {
        // The keyword, a fixed "1" argument and the page number are passed through unchanged;
        // paging is left to the caller.
        addSubscription(apiStores.getGiftSearchData(keyword, "1",page), new ApiCallback<SearchGiftModel>() {
            @Override
            public void onSuccess(SearchGiftModel model) {
                mvpView.getGiftSearchData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                // Clears the loading indicator once the request completes, unless a recommendation
                // request is still loading, on top of whatever the view does in its own handlers.
                if (!recommendLoading) {
                    mvpView.hideLoading();
                }
            }
        });
    }

    public void getMainGameRecommendData(int page, int page_size) {
        // Set before subscribing, so the search completion that follows sees it.
        recommendLoading = true;
        addSubscription(apiStores.getMainGameRecommendData(page,page_size), new ApiCallback<MainGameModel>() {
            @Override
            public void onSuccess(MainGameModel model) {
                mvpView.getMainGameRecommendData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                recommendLoading = false;
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                recommendLoading = false;
                mvpView.hideLoading();
            }
        });
    }
}
