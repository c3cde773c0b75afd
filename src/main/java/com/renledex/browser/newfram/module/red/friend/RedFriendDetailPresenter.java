/*
 * Fetches the data behind a friend's red-packet detail screen and passes each result to the
 * RedFriendDetailView attached in the constructor. Each public method registers one apiStores
 * request through addSubscription with an ApiCallback. On success the parsed model goes to the
 * matching view method, on failure the message goes to getDataFail, and on completion hideLoading
 * is called.
 */
package com.renledex.browser.newfram.module.red.friend;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.RedCardFriendModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.model.RedFriendDetailModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

public class RedFriendDetailPresenter extends BasePresenter<RedFriendDetailView> {
    public RedFriendDetailPresenter(RedFriendDetailView view) {
        attachView(view);
    }

    public void getFriendRedCardListData(String friendUid) {
        // The friend's card list is forwarded only while a view is attached, and completion hides
        // the loading indicator under the same check.
        addSubscription(apiStores.getFriendRedCardListData(friendUid), new ApiCallback<RedCardFriendModel>() {
            @Override
            public void onSuccess(final RedCardFriendModel model) {
                if (mvpView != null) {
                    mvpView.getFriendRedCardListData(model);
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
     * parentPosition and position are not sent to the server. They are captured as finals and
     * echoed back with the model so the view can update the item that started the request; for
     * example, position 2 inside group 0 comes back as (model, 0, 2).
     */
    public void getRedDetailData(String rid, final int parentPosition, final int position) {
        addSubscription(apiStores.getRedDetailData(rid), new ApiCallback<RedDetailModel>() {
            @Override
            public void onSuccess(final RedDetailModel model) {
                mvpView.getRedDetailData(model, parentPosition, position);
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

    public void getFriendDetailData(String friendUid) {
        addSubscription(apiStores.getFriendDetailData(friendUid), new ApiCallback<RedFriendDetailModel>() {
            @Override
            public void onSuccess(final RedFriendDetailModel model) {
                if (mvpView != null) {
                    mvpView.getFriendDetailData(model);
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
        // Takes no friend id, because it asks for the current user's own red-packet info, and
        // reports it through getRedUserInfoData.
        addSubscription(apiStores.getRedUserInfoData(), new ApiCallback<RedUserInfoModel>() {
            @Override
            public void onSuccess(RedUserInfoModel model) {
                mvpView.getRedUserInfoData(model);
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
