/*
 * Bridges the ranking API and GameRankCommentView. Each call subscribes to the page request,
 * forwards a successful model or just the failure message to the view, and hides loading on
 * completion.
 */
package com.renledex.browser.newfram.module.game.rank;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.MainGameModel;

public class GameRankCommentPresenter extends BasePresenter<GameRankCommentView> {

    public GameRankCommentPresenter(GameRankCommentView view) {
        attachView(view);
    }

    void getGameRankCommentData(int currentPage) {
        // currentPage goes straight into the API request; the view decides which page to ask for.
        addSubscription(apiStores.getGameRankCommentData(currentPage), new ApiCallback<MainGameModel>() {
            @Override
            public void onSuccess(MainGameModel model) {
                mvpView.getGameRankCommentData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the message reaches the view; the numeric code is dropped here.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                // The fragment's handlers also hide the progress bar, so this second hide only
                // sets it to GONE again.
                mvpView.hideLoading();
            }
        });
    }

}
