package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;

/**
 * describe: 修改密码
 *
 */
public class UserEditPwdPresenter extends BasePresenter<UserEditPwdView>{

    public UserEditPwdPresenter(UserEditPwdView mvpView) {
        attachView(mvpView);
    }

    /**
     * The uid is read from the current user when the request is made. With no current user no
     * request is sent. A failure reaches the view's getDataFail, and loading ends either way.
     */
    public void editPwdData(String pwd, String newpwd){
        IUser loginModel = UserInfo.getCurrentUser();
        if(loginModel != null){
            addSubscription(apiStores.editPwdData(loginModel.getUid(), pwd, newpwd), new ApiCallback<BaseModel>() {
                @Override
                public void onSuccess(BaseModel model) {
                    mvpView.editPwdData(model);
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
