/*
 * Makes the game detail view's network calls: details, a comment preview, comment sending,
 * recommendations, collecting and uncollecting, and comment praise. Each method registers an
 * apiStores request with addSubscription and an ApiCallback that forwards the result to
 * GameDetailView. In the first four methods the callbacks skip the view when mvpView is null.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.game7724.model.CollectionModel;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.GameDetailModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.SendCommentModel;

public class GameDetailPresenter extends BasePresenter<GameDetailView> {

    /**
     * The view is attached at construction, before any request can be made.
     */
    public GameDetailPresenter(GameDetailView view) {
        attachView(view);
    }

    public void getGameDetailData(String gid, String uid) {

        addSubscription(apiStores.getGameDetailData(gid, uid), new ApiCallback<GameDetailModel>() {
            @Override
            public void onSuccess(GameDetailModel model) {
                // Each callback checks mvpView, so when it is null the update is simply skipped.
                if (mvpView != null)
                    mvpView.getGameDetailData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });
    }


    public void getEventCommentListData(String gid) {
        // Requests the comment list with fixed arguments; only gid varies between calls.
        addSubscription(apiStores.getEventCommentListData(gid, "3", 1, 3), new ApiCallback<EventCommentListModel>() {
            @Override
            public void onSuccess(EventCommentListModel model) {
                if (mvpView != null)
                    mvpView.getEventCommentListData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }

            // Left empty, so completing this request does not hide the loading indicator.
            @Override
            public void onCompleted() {

            }
        });

    }

    /**
     * Sends every field, including img, as plain string parameters, unlike the multipart upload in
     * SendCommentPresenter; no pid check is made here.
     */
    public void sendCommentData(String gid, String tid, String uid, String username, String pid, String reply_uid, String reply_username, String img, String content) {
        addSubscription(apiStores.sendCommentData(gid, tid, uid, username, pid, reply_uid, reply_username, img, content), new ApiCallback<SendCommentModel>() {
            @Override
            public void onSuccess(SendCommentModel model) {
                if (mvpView != null)
                    mvpView.sendCommentData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });
    }

    /**
     * Failures are ignored: this request gives the view neither an error nor a hideLoading call.
     */
    public void getGameRecommendData(String cate_id, int page, int page_size) {
        addSubscription(apiStores.getMainGameGuessData(cate_id, page, page_size), new ApiCallback<MainGameModel>() {
            @Override
            public void onSuccess(MainGameModel model) {
                if (mvpView != null)
                    mvpView.getGameRecommendData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    public void collectGame(String gameid) {
        IUser user = UserInfo.getCurrentUser();
        // Without a current user whose name is non-null, the request is not sent and the view gets
        // no callback at all, so any loading shown beforehand is not hidden here.
        if (null != user && null != user.getUserName()) {
            addSubscription(apiStores.collectGame(gameid, user.getUserName()), new ApiCallback<CollectionModel>() {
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
                    mvpView.hideLoading();
                }
            });
        }
    }

    public void cancelCollectGame(String gameid) {

        IUser user = UserInfo.getCurrentUser();
        if (null != user && null != user.getUserName()) {
            // Only gameid is sent; the user check still gates the request, although the username
            // is not passed.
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
                    mvpView.hideLoading();
                }
            });
        }

    }

    /**
     * Sends the praise with only the comment id; no login check is made before the request.
     */
    public void praiseCommentData(String cid) {
        addSubscription(apiStores.praiseCommentData(cid), new ApiCallback<PraiseCommentModel>() {
            @Override
            public void onSuccess(PraiseCommentModel model) {
                mvpView.praiseCommentData(model);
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
