/*
 * Presenter for phone binding. Each method starts one API request through addSubscription and
 * routes the outcome to the attached CoinPhoneBindView. Success passes the reply model to the
 * matching view method, failure passes only the message to getDataFail(String), and onCompleted
 * calls hideLoading.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;

public class CoinPhoneBindPresenter extends BasePresenter<CoinPhoneBindView> {

    public CoinPhoneBindPresenter(CoinPhoneBindView view) {
        // The view is attached at construction, so mvpView is set before either request can be
        // made.
        attachView(view);
    }

    /**
     * 获取验证码
     *
     * @param mobile  手机号码
     * @param picCode 图片验证码
     * @param flag    验证码类型，绑定手机为2
     */
    public void getPhoneCode(String mobile, String picCode, String flag) {
        addSubscription(apiStores.getPhoneCode(mobile, picCode, flag), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                mvpView.getPhoneCode(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The numeric failure code is dropped; the view only receives the message.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * 绑定手机
     *
     * @param mobile    手机号码
     * @param phoneCode 手机验证码
     * @param password  密码
     */
    public void getBindPhone(String mobile, String phoneCode, String password) {
        // The password is passed through as given; the activity sends an empty string when no
        // password step was shown.
        addSubscription(apiStores.getBindPhone(mobile, phoneCode, password), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                mvpView.getBindPhone(model);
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
