/*
 * Sends the payment password and its confirmation to apiStores.setPayPwd through addSubscription.
 * A returned BaseModel goes to the view's setPayPwd, a failure's message goes to
 * getDataFail(String), and completion triggers hideLoading. The activity checks that the two
 * values match before calling.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;

public class CoinSetPayPwdPresenter extends BasePresenter<CoinSetPayPwdView>{
    public CoinSetPayPwdPresenter(CoinSetPayPwdView view) {
        super();
        attachView(view);
    }

    public void setPayPwd(String password, String repassword){
        addSubscription(apiStores.setPayPwd(password,repassword),new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                mvpView.setPayPwd(model);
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
