/*
 * Turns each fragment request into a network call through apiStores and addSubscription from
 * BasePresenter, then forwards each successful result to the UserCenterView given at construction.
 * Every success handler checks mvpView for null first, so a reply that arrives while mvpView is
 * null is dropped. Failures are ignored, and only the red-dot request checks login state or calls
 * hideLoading.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.IsShowScoreModel;
import com.renledex.browser.newfram.model.MyBaseColletModel;
import com.renledex.browser.newfram.model.MyBaseModel;
import com.renledex.browser.newfram.model.RealNameInfoModel;
import com.renledex.browser.newfram.model.RedDotModel;

public class UserCenterPresenter extends BasePresenter<UserCenterView> {
    /**
     * The view is attached here, before any request method can run.
     */
    public UserCenterPresenter(UserCenterView view) {
        attachView(view);
    }

    /**
     * The uid comes from the fragment's current user; the reply goes to getMyGameCountData
     * unchanged, and the fragment checks it for null.
     */
    public void getMyGameCountData(String uid) {
        addSubscription(apiStores.getMyGameCountData(uid), new ApiCallback<MyBaseColletModel>() {

            @Override
            public void onSuccess(MyBaseColletModel model) {
                if (mvpView != null) {
                    mvpView.getMyGameCountData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    public void getMyGiftCountData(String uid){
        addSubscription(apiStores.getMyGiftCountData(uid), new ApiCallback<MyBaseModel>() {
            @Override
            public void onSuccess(MyBaseModel model) {
                if (mvpView != null) {
                    mvpView.getMyGiftCountData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }


    public void getMyCoinCountData(String uid){
        addSubscription(apiStores.getMyCoinCountData(uid), new ApiCallback<MyBaseModel>() {
            @Override
            public void onSuccess(MyBaseModel model) {
                if (mvpView != null) {
                    mvpView.getMyCoinCountData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }


    /**
     * Takes no uid; the fragment calls it only for a logged-in user and sets the signed-out state
     * itself.
     */
    public void getRealNameInfo(){
        addSubscription(apiStores.getRealNameInfo(), new ApiCallback<RealNameInfoModel>() {
            @Override
            public void onSuccess(RealNameInfoModel model) {
                if (mvpView != null) {
                    mvpView.getRealNameInfo(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    public void getRedDotData() {
        // Does nothing for a signed-out user, so no callback follows.
        if (UserInfo.isLogin()) {
            addSubscription(apiStores.getRedDotData(), new ApiCallback<RedDotModel>() {

                @Override
                public void onSuccess(RedDotModel model) {
                    if (mvpView != null) {
                        mvpView.getRedDotData(model);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {

                }

                @Override
                public void onCompleted() {
                    // This is the only hideLoading call in this presenter, and the fragment's
                    // implementation of it is empty.
                    if (mvpView != null)
                        mvpView.hideLoading();
                }
            });
        }
    }

    /**
     * The fragment calls this only until a code-1 reply has been stored.
     */
    public void isShowScoreData() {
        addSubscription(apiStores.isShowScoreData(), new ApiCallback<IsShowScoreModel>() {

            @Override
            public void onSuccess(IsShowScoreModel model) {
                if (mvpView != null) {
                    mvpView.isShowScoreModel(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

}
