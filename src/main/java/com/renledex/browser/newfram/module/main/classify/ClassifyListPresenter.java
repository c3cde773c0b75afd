/*
 * Turns list requests from ClassifyListFragment into API calls and hands each outcome to the
 * attached ClassifyListView. Both methods follow one pattern. Each subscribes the apiStores
 * observable through addSubscription, then routes success to the matching view callback, failure
 * to getDataFail, and completion to hideLoading.
 */
package com.renledex.browser.newfram.module.main.classify;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.MainGameModel;

public class ClassifyListPresenter extends BasePresenter<ClassifyListView> {
    /**
     * The view is attached at construction, so the callbacks have a target as soon as the
     * presenter exists.
     */
    public ClassifyListPresenter(ClassifyListView view) {
        this.attachView(view);
    }

    /**
     * cateId receives the fragment's id. pageindex counts from 1.
     */
    public void getClassifyListNewestData(String cateId,int pageindex){
        addSubscription(apiStores.getClassifyListNewestData(cateId,pageindex), new ApiCallback<MainGameModel>() {
            @Override
            public void onSuccess(MainGameModel model) {
                // Each callback checks mvpView first, so a response that arrives with no view
                // attached is dropped.
                if (mvpView!=null)mvpView.getClassifyListNewestData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The numeric failure code is not passed on; the view receives only the message.
                if (mvpView!=null)mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView!=null)mvpView.hideLoading();
            }
        });
    }

    public void getClassifyListHotData(String cateId,int pageindex){
        addSubscription(apiStores.getClassifyListHotData(cateId,pageindex), new ApiCallback<MainGameModel>() {
            @Override
            public void onSuccess(MainGameModel model) {
                if (mvpView!=null)mvpView.getClassifyListHotData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView!=null)mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView!=null)mvpView.hideLoading();
            }
        });
    }


}
