/*
 * Loads the coin account info for the stored user and hands the outcome to CoinCenterView. Success
 * passes the whole model whatever its code, failure passes the message, and completion calls
 * hideLoading.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.CoinCenterInfoModel;

public class CoinCenterPresenter extends BasePresenter<CoinCenterView> {
    public CoinCenterPresenter(CoinCenterView view){
        attachView(view);
    }


    public void getCoinCenterInfoData(){
        IUser userLoginModel= UserInfo.getCurrentUser();
        // With no stored user nothing is sent and no view callback runs, which is why the activity
        // shows its spinner only when a user exists.
        if(userLoginModel!=null){
            addSubscription(apiStores.getCoinCenterInfoData(userLoginModel.getUid()), new ApiCallback<CoinCenterInfoModel>() {
                @Override
                public void onSuccess(CoinCenterInfoModel model) {
                    mvpView.getCoinCenterInfoData(model);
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
