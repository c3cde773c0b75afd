/*
 * Wraps three profile requests: avatar upload, third-party-login check and phone-binding check.
 * Each sends its success model to the matching view method and a failure message to getDataFail.
 * When the request finishes, each calls hideLoading if a view is still attached. The activity
 * chains the calls so that checkIsBindPhone follows a successful checkIsThirdUser reply.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.CheckIsBindPhoneModel;
import com.renledex.browser.newfram.model.CheckIsThirdUserModel;
import com.renledex.browser.newfram.model.UpdateAvatarModel;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserEditInfoPresenter extends BasePresenter<UserEditInfoView>{

    public UserEditInfoPresenter(UserEditInfoView view) {
        attachView(view);
    }

    public void updateAvatarData(File file,String uid){
        // The file and the uid become separate request bodies, typed as a wildcard image and as
        // plain text.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody uidBody = RequestBody.create(MediaType.parse("text/plain"), uid);
        addSubscription(apiStores.updateAvatarData(requestFile,uidBody), new ApiCallback<UpdateAvatarModel>() {
            @Override
            public void onSuccess(UpdateAvatarModel model) {
                mvpView.updateAvatarData(model);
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
     * Started on every resume of the activity and again from the phone row when the status is
     * unknown.
     */
    public void checkIsThirdUser(){
        addSubscription(apiStores.checkIsThirdUser(), new ApiCallback<CheckIsThirdUserModel>() {
            @Override
            public void onSuccess(CheckIsThirdUserModel model) {
                mvpView.checkIsThirdUser(model);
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
     * Requested only from the view's checkIsThirdUser callback, after the third-party model has
     * been stored.
     */
    public void checkIsBindPhone(){
        addSubscription(apiStores.checkIsBindPhone(), new ApiCallback<CheckIsBindPhoneModel>() {
            @Override
            public void onSuccess(CheckIsBindPhoneModel model) {
                mvpView.checkIsBindPhone(model);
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
