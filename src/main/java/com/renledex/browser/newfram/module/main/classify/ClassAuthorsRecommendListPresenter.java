/*
 * Sends the recommended-games request through BasePresenter's apiStores and addSubscription, and
 * passes each outcome to the attached view: the model goes to getAuthorsRecommendData, a failure
 * message to getDataFail, and completion to hideLoading.
 */
package com.renledex.browser.newfram.module.main.classify;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.RecommendGameModel;

public class ClassAuthorsRecommendListPresenter extends BasePresenter<ClassAuthorsRecommendListView> {

    public ClassAuthorsRecommendListPresenter(ClassAuthorsRecommendListView view) {
        attachView(view);
    }

    /**
     * pageNum is 1-based as the activity sends it. The failure code is dropped and only msg
     * reaches the view.
     */
    public void getClassifyListNewestData(int pageNum,int page_size,int id) {
        addSubscription(apiStores.getAuthorsRecommendData(pageNum, page_size,id), new ApiCallback<RecommendGameModel>() {
            @Override
            public void onSuccess(RecommendGameModel model) {
                if (mvpView != null) {
                    mvpView.getAuthorsRecommendData(model);
                }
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
