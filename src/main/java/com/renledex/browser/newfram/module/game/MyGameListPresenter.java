/*
 * Sends the collection list request and both uncollect requests for MyGameListView and hands each
 * reply back to it. Every request is registered with addSubscription. Success goes to the matching
 * view method, failure to getDataFail(String), and completion hides the progress bar.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.MainGameModel;

public class MyGameListPresenter extends BasePresenter<MyGameListView> {

    public MyGameListPresenter(MyGameListView view) {
        attachView(view);
    }

    void getMyGameListData(int currentPage) {
        // Without a current user no request is sent, so no view callback follows.
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null) {
            addSubscription(apiStores.getMyGameListData(userLoginModel.getUserName(), currentPage), new ApiCallback<MainGameModel>() {
                @Override
                public void onSuccess(MainGameModel model) {
                    mvpView.getMyGameListData(model);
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

    /**
     * position is not sent to the server; it is only handed back with the reply so the view can
     * remove that row.
     */
    public void cancelCollectGame(String gameid, final int position) {
        addSubscription(apiStores.cancelCollectionGames(gameid), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                mvpView.cancelcCollectGame(model, position);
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

    public void cancelCollectGames(String gameid) {
        // gameid here is the comma-joined list from getSeleteDelete, sent to the same
        // cancelCollectionGames call as a single uncollect; nothing is sent without a user name.
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null && userLoginModel.getUserName() != null) {
            addSubscription(apiStores.cancelCollectionGames(gameid), new ApiCallback<BaseModel>() {
                @Override
                public void onSuccess(BaseModel model) {
                    mvpView.cancelCollectionGames(model);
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
}
