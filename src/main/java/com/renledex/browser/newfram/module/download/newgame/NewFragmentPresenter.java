/*
 * Requests one page of the new-game list through apiStores and hands the success, the failure
 * message and the completion to the attached NewFragmentView.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.NewGameRecommendBean;

public class NewFragmentPresenter extends BasePresenter<NewFragmentView>{

    public NewFragmentPresenter(NewFragmentView view) {
        attachView(view);
    }
    public void loadData(int type, int platform,int page, int page_size) {
        addSubscription(apiStores.newGameLoadData(type,platform, page, page_size), new ApiCallback<NewGameRecommendBean>() {
            @Override
            public void onSuccess(NewGameRecommendBean model) {

                // The model is passed on unchecked, and the view handles a null model or a code
                // other than 1.
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The numeric code is dropped; the view sees only the message.
                mvpView.getDataFail(msg);
            }

            // hideLoading is called only from onCompleted, which also runs after onFailure;
            // onFailure passes the error message to the view.
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });

    }
}
