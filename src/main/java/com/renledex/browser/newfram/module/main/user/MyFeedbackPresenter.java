package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.MyFeedbackModel;

/**
 * Presenter for feedback replies. It attaches the view at construction so the callbacks can reach
 * mvpView.
 */
public class MyFeedbackPresenter extends BasePresenter<MyFeedbackView> {


    public MyFeedbackPresenter(MyFeedbackView mvpView) {
        attachView(mvpView);
    }

    /**
     * Fetches page p. A failure forwards only the message, so the view's getDataFail(int) is not
     * reached from here.
     */
    public void getMyFeedbackData(int p){
        addSubscription(apiStores.getMyFeedbackData(p), new ApiCallback<MyFeedbackModel>() {
            @Override
            public void onSuccess(MyFeedbackModel model) {
                mvpView.getMyFeedbackData(model);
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
