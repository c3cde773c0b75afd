/*
 * Turns each screen request into one API subscription whose result goes back to the view attached
 * in the constructor. Each success passes its model to the matching MainTribalView method. For the
 * three list requests, a failure passes the message to getDataFail, and completion hides the
 * loading indicator. The enter-group and create-button requests do not report failures to the
 * view.
 */
package com.renledex.browser.newfram.module.tribal;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.HotGroupModel;
import com.renledex.browser.newfram.model.MyJoinGroupModel;
import com.renledex.browser.newfram.model.RecommendGroupModel;

public class MainTribalPresenter extends BasePresenter<MainTribalView> {
    public MainTribalPresenter(MainTribalView view) {
        // Attaching in the constructor sets mvpView before any request can be sent.
        attachView(view);
    }

    /**
     * page and page_size go straight to the API; the fragment always passes page 1 and size 10.
     */
    public void getMyJoinGroupData(int page,int page_size){
        addSubscription(apiStores.getMyJoinGroupData(page,page_size), new ApiCallback<MyJoinGroupModel>() {
            @Override
            public void onSuccess(MyJoinGroupModel model) {
                // Nothing is forwarded while mvpView is null.
                if (mvpView!=null){
                    mvpView.getMyJoinGroupData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView!=null){
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                if (mvpView!=null){
                    mvpView.hideLoading();
                }
            }
        });
    }

    /**
     * type picks which list the server returns; the fragment passes 1 for the hot list.
     */
    public void getGroupListData(int type,int page,int page_size){
        addSubscription(apiStores.getGroupListData(type,page,page_size), new ApiCallback<HotGroupModel>() {
            @Override
            public void onSuccess(HotGroupModel model) {
                if (mvpView!=null){
                    mvpView.getGroupListData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView!=null){
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                if (mvpView!=null){
                    mvpView.hideLoading();
                }
            }
        });
    }
    /**
     * The fragment passes type 2 for the recommended list, with a page size of 6.
     */
    public void getrecommendGroupListData(int type,int page,int page_size){
        addSubscription(apiStores.getrecommendGroupListData(type,page,page_size), new ApiCallback<RecommendGroupModel>() {
            @Override
            public void onSuccess(RecommendGroupModel model) {
                if (mvpView!=null){
                    mvpView.getrecommendGroupListData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView!=null){
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                if (mvpView!=null){
                    mvpView.hideLoading();
                }
            }
        });
    }

    /**
     * The id is the parsed group id of the tapped recommended row. A failure is dropped, so the
     * no-results view never appears for a failed join.
     */
    public void getEnterGroupData(int group_id){
        addSubscription(apiStores.getEnterGroupData(group_id), new ApiCallback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                mvpView.getEnterGroupData(model);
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
    /**
     * Takes no arguments; its EnterGroupModel reply is handed to the view's create-button
     * callback.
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
