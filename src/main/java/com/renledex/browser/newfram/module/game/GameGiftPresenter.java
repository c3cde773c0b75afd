/*
 * Fetches one page of gift packages for a game and passes the list to the view. A failure message
 * goes to getDataFail, and the spinner is hidden when the request completes.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.game7724.model.GiftNewModel;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;

import java.util.List;

public class GameGiftPresenter extends BasePresenter<GameGiftView> {
    public GameGiftPresenter(GameGiftView view) {
        attachView(view);
    }

    void getGameGiftdata(String game_id, int pageindex) {
        // Only the game id and page index are sent, with no page size, unlike the service
        // presenter.
        addSubscription(apiStores.getGameGiftdata(game_id, pageindex), new ApiCallback<List<GiftNewModel>>() {
            @Override
            public void onSuccess(List<GiftNewModel> model) {
                mvpView.getGameGiftdata(model);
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
