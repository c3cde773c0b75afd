/*
 * Sends a name and identity number for real-name certification, but only when a current user
 * exists. The success reply goes to the view's realNameAuthData, and a failure goes to getDataFail
 * as a message. On completion, hideLoading is called.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.certificateModel;

public class UserCertificationPresenter extends BasePresenter<UserCertificationView>{

    public UserCertificationPresenter(UserCertificationView view) {
        attachView(view);
    }

    /**
     * The values arrive already trimmed and checked by the activity's click handler.
     */
    public void realNameAuthData(final String name,final String idcard){
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null) {
            // Nothing is sent without a current user. A failure reaches the view's getDataFail,
            // and loading ends either way.
            addSubscription(apiStores.realNameAuthData(name,idcard), new ApiCallback<certificateModel>() {
                @Override
                public void onSuccess(certificateModel model) {
                    mvpView.realNameAuthData(model);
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
