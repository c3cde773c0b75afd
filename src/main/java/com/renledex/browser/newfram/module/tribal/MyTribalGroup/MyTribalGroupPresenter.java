/*
 * Sends the two requests through addSubscription and hands each result to the attached view; both
 * requests call hideLoading from onCompleted.
 */
package com.renledex.browser.newfram.module.tribal.MyTribalGroup;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.MyJoinGroupModel;

public class MyTribalGroupPresenter extends BasePresenter<MyTribalGroupView> {
    public MyTribalGroupPresenter(MyTribalGroupView mTribalGroupView){
        attachView(mTribalGroupView);
    }

    /**
     * Results, failures and completion are passed on only while mvpView is non-null.
     */
    public void getMyJoinGroupData(int page,int page_size){
        addSubscription(apiStores.getMyJoinGroupData(page,page_size), new ApiCallback<MyJoinGroupModel>() {
            @Override
            public void onSuccess(MyJoinGroupModel model) {
                if(mvpView!=null)
                mvpView.getMyJoinGroupData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if(mvpView!=null)
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if(mvpView!=null)
                    mvpView.hideLoading();
            }
        });
    }

    /**
     * Unlike the page request, these callbacks use mvpView without a null check, and a failure is
     * not passed on, so the create tile keeps its earlier state.
     */
    public void getCreateButtonStatus(){
        addSubscription(apiStores.getCreateButtonStatus(), new ApiCallback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                mvpView.getCreateButtonStatus(model);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }

}
