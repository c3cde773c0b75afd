package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.MyCommentModel;

/**
 * Presenter for the comment list. It attaches the view at construction so the callbacks below can
 * reach mvpView.
 */
public class MyCommentPresenter extends BasePresenter<MyCommentView> {


    public MyCommentPresenter(MyCommentView mvpView) {
        attachView(mvpView);
    }

    /**
     * Fetches page p. A success or a failure goes to the view, and the spinner is hidden in
     * onCompleted.
     */
    public void getMyCommentData(int p){
        addSubscription(apiStores.getMyCommentData(p), new ApiCallback<MyCommentModel>() {
            @Override
            public void onSuccess(MyCommentModel model) {
                mvpView.getMyCommentData(model);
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
