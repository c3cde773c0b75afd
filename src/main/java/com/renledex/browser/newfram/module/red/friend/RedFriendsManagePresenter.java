/*
 * Issues the network requests behind the friend management screen and reports each outcome to the
 * attached RedFriendsManageView. Every method registers one apiStores call through
 * addSubscription. Success forwards the model to the matching view method, along with any status
 * or row position the caller passed. Most failures go to getDataFail, and completion calls
 * hideLoading. Row positions never reach the server; they are held in the callback so the view can
 * update the row that started the request.
 */
package com.renledex.browser.newfram.module.red.friend;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.ReceiveFriendRedCardModel;
import com.renledex.browser.newfram.model.RedFriendAcceptModel;
import com.renledex.browser.newfram.model.RedFriendListModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

public class RedFriendsManagePresenter extends BasePresenter<RedFriendsManageView> {
    public RedFriendsManagePresenter(RedFriendsManageView view) {
        attachView(view);
    }

    public void getRedFriendListData(int page) {
        // Requests the given page with a fixed page size of 10; the caller supplies which page
        // comes next.
        addSubscription(apiStores.getRedFriendListData(page, 10), new ApiCallback<RedFriendListModel>() {
            @Override
            public void onSuccess(final RedFriendListModel model) {
                if (mvpView != null) {
                    mvpView.getRedFriendListData(model);
                }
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
     * status is sent to the server and also echoed to the view along with position; for example,
     * accepting row 3 with status 1 comes back as acceptFriendData(model, 1, 3).
     */
    public void acceptFriendData(String applyId, final int status, final int position) {
        addSubscription(apiStores.acceptFriendData(applyId, status), new ApiCallback<RedFriendAcceptModel>() {
            @Override
            public void onSuccess(final RedFriendAcceptModel model) {
                if (mvpView != null) {
                    mvpView.acceptFriendData(model, status, position);
                }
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
     * 获取用户的红包信息
     */
    public void getRedUserInfoData() {
        // Fetches the user's own red-packet info, so no friend id or row position is involved.
        addSubscription(apiStores.getRedUserInfoData(), new ApiCallback<RedUserInfoModel>() {
            @Override
            public void onSuccess(RedUserInfoModel model) {
                mvpView.getRedUserInfoData(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();

            }
        });
    }

    /**
     * Requests the red card for friendUid, and position comes back with the result so the view can
     * update that row.
     */
    public void receiveFriendRedCardData(String friendUid, final int position) {
        addSubscription(apiStores.receiveFriendRedCardData(friendUid), new ApiCallback<ReceiveFriendRedCardModel>() {
            @Override
            public void onSuccess(final ReceiveFriendRedCardModel model) {
                if (mvpView != null) {
                    mvpView.receiveFriendRedCardData(model, position);
                }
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

    public void deleteRedFriendData(String friendUid, final int position) {
        // Deletes the friend by uid. The view receives the position it was called with, which it
        // can pass to the adapter's removeData and refreshRemoveData.
        addSubscription(apiStores.deleteRedFriendData(friendUid), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(final BaseModel model) {
                if (mvpView != null) {
                    mvpView.deleteRedFriendData(model, position);
                }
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
