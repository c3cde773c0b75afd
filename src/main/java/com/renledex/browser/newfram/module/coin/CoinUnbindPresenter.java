/*
 * Issues the two network calls behind the phone rebinding screen, each through addSubscription on
 * apiStores with an ApiCallback. getPhoneCode requests an SMS code and getUnindPhone submits the
 * change. A successful BaseModel goes to the matching view method, a failure's message to
 * getDataFail(String), and completion to hideLoading. The activity shows the loading indicator
 * before calling either method.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;

public class CoinUnbindPresenter extends BasePresenter<CoinUnbindView> {
    public CoinUnbindPresenter(CoinUnbindView view) {
        super();
        attachView(view);
    }

    /**
     * mobile is the new number, and flag is passed through unchanged; the activity sends "2".
     */
    public void getPhoneCode(String mobile, String picCode, String flag){
        addSubscription(apiStores.getPhoneCode(mobile,picCode,flag),new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                mvpView.getPhoneCode(model);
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

    /**
     * bind_mobile is the currently bound number and mobile the new one, both forwarded to
     * apiStores.getUnbindPhone.
     */
    public void getUnindPhone(String bind_mobile, String mobile, String phoneCode){
        addSubscription(apiStores.getUnbindPhone(bind_mobile,mobile,phoneCode),new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                mvpView.getUnbindPhone(model);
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
