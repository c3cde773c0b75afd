/*
 * Turns the password-reset form and the SMS code request into API calls through BasePresenter's
 * apiStores and addSubscription. Each call forwards a successful body to the matching view method
 * and a failure message to getDataFail(String). It hides the loading indicator in onCompleted. The
 * view is attached in the constructor, so every callback relies on mvpView being set.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;

public class CoinPayPwdForgetPresenter extends BasePresenter<CoinPayPwdForgetView> {

    public CoinPayPwdForgetPresenter(CoinPayPwdForgetView mvpView) {
        attachView(mvpView);
    }

    /**
     * Sends the phone, SMS code and both password entries; the numeric failure code is dropped and
     * only its message reaches the view.
     */
    public void forgetPayPwd(String mobile, String code, String password, String repassword) {
        addSubscription(apiStores.forgetPayPwd(mobile, code, password, repassword), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {

                mvpView.forgetPayPwd(model);
            }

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

    /**
     * flag is passed through unchanged; the forgotten-password screen sends "2".
     */
    public void getPhoneCode(String mobile, String picCode, String flag) {
        addSubscription(apiStores.getPhoneCode(mobile, picCode, flag), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {

                mvpView.getPhoneCode(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                //异常状态码 和 msg
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {

                // The view itself decides how to hide loading; here that calls
                // hideLoadingProgressBar, and the success handler has already dismissed the circle
                // progress.
                mvpView.hideLoading();
            }
        });
    }
}
