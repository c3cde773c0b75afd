package com.renledex.browser.newfram.module.download.classification;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.ClassifiMobileGameModel;

public class ClassifiPresenter extends BasePresenter<classifiView> {

    public ClassifiPresenter(classifiView mclassifiView) {
        super();
        this.attachView(mclassifiView);
    }

    /**
     * Requests one page of games for category type on platform, with count as the page size. Success
     * and failure reach the view, and completion hides loading when a view is attached.
     */
    public void loadData(int type, int platform, int mCurrentPage, int count) {
        addSubscription(apiStores.getClassifiGameData(type,platform, mCurrentPage, count), new ApiCallback<ClassifiMobileGameModel>() {
            @Override
            public void onSuccess(ClassifiMobileGameModel classifiModel) {
                mvpView.getDataSuccess(classifiModel);
            }
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                }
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
