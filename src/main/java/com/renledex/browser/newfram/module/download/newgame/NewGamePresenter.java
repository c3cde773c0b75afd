/*
 * Bridges NewGameView and the network API: getFindListData subscribes to the new-game list request
 * and forwards its success, failure and completion to the view attached in the constructor.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.NewGameListModel;

public class NewGamePresenter extends BasePresenter<NewGameView> {
    public NewGamePresenter(NewGameView view){
        attachView(view);
    }

    /**
     * 获取数据
     */
    public void getFindListData(int platform, int page, int page_size){
        // A result goes to getNewGameListData, an error message goes to getDataFail, and
        // completion calls hideLoading.
        addSubscription(apiStores.getNewGameListData(platform, page, page_size), new ApiCallback<NewGameListModel>(){
            @Override
            public void onSuccess(NewGameListModel model) {
                mvpView.getNewGameListData(model);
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
