/*
 * Loads and changes data for a game screen. Each method subscribes an apiStores request through
 * addSubscription and forwards the result to the GameStartPlayView attached in the constructor,
 * which all callbacks share as mvpView. On success the parsed model goes to the matching view
 * method, failures mostly report their message through getDataFail, and completion hides loading
 * while a view is still attached. Three requests depend on the current user from UserInfo and are
 * skipped without any callback when there is no user.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.game7724.model.CollectionModel;
import com.renledex.browser.game7724.model.GiftNewModel;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.GameDetailModel;
import com.renledex.browser.newfram.model.HadVipGiftModel;
import com.renledex.browser.newfram.model.VipGiftModel;

import java.util.List;

public class GameStartPlayPresenter extends BasePresenter<GameStartPlayView> {
    public GameStartPlayPresenter(GameStartPlayView view) {
        attachView(view);
    }


    public void getGameInfoData(String gameId) {

        // Failure and completion are both ignored here, so a failed load neither reports an error
        // nor hides loading.
        addSubscription(apiStores.getGameInfoData(gameId),new ApiCallback<RecommendationModel>() {
            @Override
            public void onSuccess(RecommendationModel model) {
                mvpView.getGameInfoData(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    public void getGameDetailData(String gid){
        IUser userLoginModel = UserInfo.getCurrentUser();
        // With no current user, no request is made and the view receives no callback of any kind.
        if(userLoginModel!=null)
        addSubscription(apiStores.getGameDetailData(gid, userLoginModel.getUid()), new ApiCallback<GameDetailModel>() {
            @Override
            public void onSuccess(GameDetailModel model) {
                // A null model is dropped, so the view only ever receives non-null detail data.
                // hideLoading still runs in onCompleted.
                if(model!=null)
                    mvpView.getGameDetailData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                // Hides loading only while a view is still attached.
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }

    public void collectGame(String gameid){
        IUser user = UserInfo.getCurrentUser();
        // Requires both a user and a non-null user name, because the name is sent along with the
        // game id.
        if (user != null&&user.getUserName()!=null)
            addSubscription(apiStores.collectGame(gameid,user.getUserName()), new ApiCallback<CollectionModel>() {
                @Override
                public void onSuccess(CollectionModel model) {
                    mvpView.collectGame(model);
                }

                @Override
                public void onFailure(int code, String msg) {
                    mvpView.getDataFail(msg);
                }

                @Override
                public void onCompleted() {
                    if (mvpView != null) {
                        mvpView.hideLoading();
                    }
                }
            });
    }
    public void cancelCollectGame(String gameid){
        IUser user = UserInfo.getCurrentUser();
        // Uses the same user check as collectGame, but only the game id is sent with the request.
        if (user != null&&user.getUserName()!=null)
        addSubscription(apiStores.cancelCollectionGames(gameid), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                mvpView.cancelcCollectGame(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }

    /**
     * pageindex goes straight to the API, so tracking pages across calls is up to the caller.
     */
    void getGameGiftdata(String game_id,int pageindex){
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
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }

    void hadVipGiftData(String gameId){
        addSubscription(apiStores.hadVipGiftData(gameId), new ApiCallback<HadVipGiftModel>() {
            @Override
            public void onSuccess(HadVipGiftModel model) {
                mvpView.hadVipGiftData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }
    void getVipGiftData(String gameId){
        addSubscription(apiStores.getVipGiftData(gameId), new ApiCallback<VipGiftModel>() {
            @Override
            public void onSuccess(VipGiftModel model) {
                mvpView.getVipGiftData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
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
