/*
 * Requests the signed-in user's game list and sends requests that remove saved games, through
 * apiStores, and passes each result to the attached H5GameFragmentView. Every request is
 * registered with addSubscription together with an ApiCallback. That callback sends success to a
 * view method, sends failure to getDataFail with the server message, and calls hideLoading on
 * completion, so the view does not need to hide its own progress indicator.
 */
package com.renledex.browser.newfram.module.game.college;

import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.MainGameModel;

public class H5GameFragmentPresenter extends BasePresenter<H5GameFragmentView> {

    /**
     * Attaches the view at construction so that the callbacks below can reach it through mvpView.
     */
    public  H5GameFragmentPresenter(H5GameFragmentView view) {
        attachView(view);
    }

    /**
     * Does nothing when no user is signed in: no request is sent, no callback fires, and any
     * loading indicator the caller showed stays visible. Otherwise it requests the given page
     * using the current user's name.
     */
    void getMyGameListData(int currentPage) {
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
     * Unlike cancelCollectGames, this performs no signed-in check. The position is not sent to the
     * server; it is only carried through to the view so the view can drop that row after success.
     */
    public void cancelCollectGame(String gameid, final int position) {
        addSubscription(apiStores.cancelCollectionGames(gameid), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                mvpView.cancelcCollectGame(model,position);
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

    /**
     * Sends the request only when a user with a non-null name is signed in, but the name itself is
     * not part of the request.
     */
    public void cancelCollectGames(String gameid) {
        IUser user = UserInfo.getCurrentUser();
        if (user != null && user.getUserName() != null) {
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
