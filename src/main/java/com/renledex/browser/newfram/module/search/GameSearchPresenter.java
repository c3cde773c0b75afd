/*
 * Runs paged game searches and a recommended-games request through the base presenter's
 * subscription helper, and forwards each result or failure message to the attached GameSearchView.
 * The two requests share the recommendLoading flag. While a recommendation request is outstanding,
 * a search that finishes leaves the loading indicator alone, so the recommendation's own
 * completion is what hides it.
 */
package com.renledex.browser.newfram.module.search;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.SearchGameModel;

/**
 * GameSearchPresenter :   游戏搜索
 */
public class GameSearchPresenter extends BasePresenter<GameSearchView> {

    /**
     * Set when a recommendation request starts and cleared when it fails or completes; only the
     * search request's completion handler reads it.
     */
    private boolean recommendLoading;

    public GameSearchPresenter(GameSearchView view) {
        attachView(view);
    }

    /**
     * 按关键字分页搜索游戏
     */
    public void getGameSearchData(String keyword, int page) {
        // The keyword, a fixed "1" argument and the page go to the API unchanged; the page is not
        // checked here, so callers own the paging.
        addSubscription(apiStores.getGameSearchData(keyword, "1",page), new ApiCallback<SearchGameModel>() {
            @Override
            public void onSuccess(SearchGameModel model) {
                mvpView.getGameSearchData(model);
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
        // Raised before subscribing, so a search that finishes in the meantime already sees it and
        // does not hide the indicator.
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
