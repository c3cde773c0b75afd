/*
 * Loads a game's detail page data through four independent requests: the detail itself, its
 * download count, a favourite (collect) action and the current favourite status. Each method
 * subscribes one call from `apiStores` through `addSubscription` and sends the parsed model to the
 * matching `GameDetailView` method. Every failure goes to the shared `getDataFail(String)`, so the
 * view cannot tell which request failed. Every completion hides the shared loading indicator only
 * while a view is still attached. The requests are not chained, so their results may arrive in any
 * order.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GetColletModel;
import com.renledex.browser.newfram.model.GetGameDownLaodCountModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;

public class GameDetailPresenter extends BasePresenter<GameDetailView> {
    //构造函数
    public GameDetailPresenter(GameDetailView view) {
        attachView(view);
    }

    /**
     * Note the argument order: `platform` comes before `game_id` here, while
     * `getGameDownLoadCount` takes them the other way round, and each passes them to `apiStores`
     * in its own order.
     */
    public void getGameDetail(int platform,int game_id) {
        addSubscription(apiStores.getGameDetail(platform,game_id), new ApiCallback<MobileGameDetailModel>() {
            @Override
            public void onSuccess(MobileGameDetailModel model) {
                mvpView.getGameDetail(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                // `onCompleted` checks for a detached view before hiding the spinner; the success
                // and failure callbacks call the view directly.
                if(mvpView!=null){
                    mvpView.hideLoading();
                }
            }
        });
    }
    /**
     * Takes `game_id` first and then `platform`, which is the reverse of `getGameDetail`.
     */
    public void getGameDownLoadCount(int game_id,int platform) {
        addSubscription(apiStores.getGameDownLoadCount(game_id,platform), new ApiCallback<GetGameDownLaodCountModel>() {
            @Override
            public void onSuccess(GetGameDownLaodCountModel model) {
                mvpView.getGameDownLoadCount(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if(mvpView!=null){
                    mvpView.hideLoading();
                }
            }
        });
    }
    /**
     * Sends the favourite action for the game. The reply arrives as a `GetColletModel`, the same
     * type that the status query returns, but it is routed to `getGameCollect`.
     */
    public void getGameCollect(int game_id) {
        addSubscription(apiStores.getGameCollect(game_id), new ApiCallback<GetColletModel>() {
            @Override
            public void onSuccess(GetColletModel model) {
                mvpView.getGameCollect(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if(mvpView!=null){
                    mvpView.hideLoading();
                }
            }
        });
    }
    /**
     * Queries whether the game is a favourite. The reply has the same model type as the favourite
     * action but is delivered to `getGameCollectStatus`.
     */
    public void getGameCollectStatus(int game_id) {
        addSubscription(apiStores.getGameCollectStatus(game_id), new ApiCallback<GetColletModel>() {
            @Override
            public void onSuccess(GetColletModel model) {
                mvpView.getGameCollectStatus(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if(mvpView!=null){
                    mvpView.hideLoading();
                }
            }
        });
    }
}
