/*
 * Presenter for the create-tribe screen. Each public method wraps one apiStores request in
 * addSubscription with an ApiCallback. onSuccess forwards the parsed model to the matching
 * CreateTribalGroupView method, onFailure forwards the message to getDataFail(String), and
 * onCompleted hides the loading indicator. The presenter never chains requests itself; the view
 * starts each next call from its own callback.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.CreateMyTribalGroupModel;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.UpLoadImageModel;

public class CreateMyTribalGroupPresenter extends BasePresenter<CreateTribalGroupView> {
    /**
     * The view is attached at construction, so mvpView is available to the callbacks of every
     * request made afterward.
     */
    public CreateMyTribalGroupPresenter(CreateTribalGroupView view) {
        attachView(view);
    }

   /**
    * Sends name, icon URL, cover URL and intro in that order. The view's handler reads the
    * returned result code.
    */
   public void getCreateMyTribalGroup(String group_name, String group_icon,String group_bgimg,String group_intro){
        addSubscription(apiStores.getCreateMyTribalGroup(group_name, group_icon, group_bgimg, group_intro), new ApiCallback<CreateMyTribalGroupModel>() {
            @Override
            public void onSuccess(CreateMyTribalGroupModel model) {
                mvpView.getCreateMyTribalGroup(model);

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


    public void getIsCreateTribalGroupName(String group_name) {
        addSubscription(apiStores.getIsCreateTribalGroupName(group_name), new ApiCallback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                mvpView.getIsCreateTribalGroupName(model);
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
     * Uses the same getUpLoadImage request, with the same first argument 1, as getUpLoadBgImage.
     * The two methods differ only in which view callback receives the result.
     */
    public void getUpLoadIconImage(String image_content, String hash){
        addSubscription(apiStores.getUpLoadImage(1, image_content, hash), new ApiCallback<UpLoadImageModel>() {
            @Override
            public void onSuccess(UpLoadImageModel model) {
                mvpView.getUpLoadIconImage(model);

            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                // Unlike the other requests, this one checks mvpView for null before using it in
                // onCompleted. The bg upload also checks it in onFailure.
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }

    public void getUpLoadBgImage(String image_content, String hash){
        addSubscription(apiStores.getUpLoadImage(1, image_content, hash), new ApiCallback<UpLoadImageModel>() {
            @Override
            public void onSuccess(UpLoadImageModel model) {
                mvpView.getUpLoadBgImage(model);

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
