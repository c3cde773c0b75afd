/*
 * Fetches the user's stored real-name record and hands the result to the attached view. Failures
 * go to the view as a message only. The view callbacks must end the loading state themselves.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.RealNameInfoModel;

public class UserCertificationOkPresenter extends BasePresenter<UserCertificationOkView> {

    public UserCertificationOkPresenter(UserCertificationOkView view) {
        attachView(view);
    }

    public void getRealNameInfo(){
        // Both success and failure responses reach the view. The null check skips delivery when no view
        // is attached.
        addSubscription(apiStores.getRealNameInfo(), new ApiCallback<RealNameInfoModel>() {
            @Override
            public void onSuccess(RealNameInfoModel model) {
                if (mvpView != null) {
                    mvpView.getRealNameInfo(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                }
            }

            // Loading is not ended here; the view's getRealNameInfo and getDataFail both call
            // hideLoading.
            @Override
            public void onCompleted() {
            }
        });
    }

}
