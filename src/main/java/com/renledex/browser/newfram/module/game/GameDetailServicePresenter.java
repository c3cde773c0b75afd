/*
 * Fetches one page of a game's service entries, 20 rows at a time. It passes the model or the
 * failure message to the attached view and hides the loading spinner when the request completes.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GameDetailServiceModel;

public class GameDetailServicePresenter extends BasePresenter<GameDetailServiceView> {
    public GameDetailServicePresenter(GameDetailServiceView view) {
        attachView(view);
    }

    void getGameDetailServiceData(String gameId, int page) {
        // The page size is fixed at 20. The page number comes from the fragment.
        addSubscription(apiStores.getGameDetailServiceData(gameId, page, 20), new ApiCallback<GameDetailServiceModel>() {
            @Override
            public void onSuccess(GameDetailServiceModel model) {
                mvpView.getGameDetailServiceData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                // Runs when the request completes, so the spinner shown by the fragment is hidden
                // there.
                if (mvpView != null) mvpView.hideLoading();
            }
        });
    }

}
