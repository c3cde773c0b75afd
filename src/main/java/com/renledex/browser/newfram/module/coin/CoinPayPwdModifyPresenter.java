/*
 * Sends the password change request through BasePresenter's apiStores and addSubscription. It
 * passes the reply body to modifyPayPwd, a failure message to getDataFail(String), and hides
 * loading in onCompleted.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;

public class CoinPayPwdModifyPresenter extends BasePresenter<CoinPayPwdModifyView> {

    public CoinPayPwdModifyPresenter(CoinPayPwdModifyView mvpView) {
        attachView(mvpView);
    }

    public void modifyPayPwd(String oldpassword, String newpassword, String renewpassword) {
        // Parameters go to the API in the order old, new, repeated new, which must match the order
        // the activity passes them.
        addSubscription(apiStores.modifyPayPwd(oldpassword, newpassword, renewpassword), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {

                mvpView.modifyPayPwd(model);
            }

            // Only the message is forwarded; the numeric code is dropped.
            @Override
            public void onFailure(int code, String msg) {
                //异常状态码 和 msg
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {

                mvpView.hideLoading();
            }
        });
    }
}
