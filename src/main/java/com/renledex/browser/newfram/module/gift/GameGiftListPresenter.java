/*
 * Turns a request for one game's gift page into view calls: getGameGiftListData subscribes to the
 * apiStores call for a game id and page, passes a successful list to the view, a failure message
 * to getDataFail(String), and calls hideLoading on completion.
 */
package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.game7724.model.GiftNewModel;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;

import java.util.List;

public class GameGiftListPresenter extends BasePresenter<GameGiftListView> {

    public GameGiftListPresenter(GameGiftListView mvpView) {
        attachView(mvpView);
    }

    /**
     * 游戏所有礼包
     */
    public void getGameGiftListData(String game_id, int pageindex) {
        addSubscription(apiStores.getGameGiftListData(game_id, pageindex), new ApiCallback<List<GiftNewModel>>() {
            @Override
            public void onSuccess(List<GiftNewModel> model) {
                mvpView.getGameGiftListData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the message is forwarded; the numeric code is dropped.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }
}
