/*
 * Sends the nickname change through apiStores with addSubscription and routes the callbacks to the
 * attached view: success to editNicknameData, failure message to getDataFail(String), and
 * completion to hideLoading.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;

/**
 * describe: 编辑昵称
 *
 */
public class UserEditNicknamePresenter extends BasePresenter<UserEditNicknameView> {

    public UserEditNicknamePresenter(UserEditNicknameView mvpView) {
        // Attaching in the constructor sets mvpView before any request can use it.
        attachView(mvpView);
    }

    public void editNicknameData(String uid, String nickname){
        addSubscription(apiStores.editNicknameData(uid, nickname), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                mvpView.editNicknameData(model);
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
