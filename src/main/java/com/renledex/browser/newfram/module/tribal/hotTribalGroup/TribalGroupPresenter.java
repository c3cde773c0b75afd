/*
 * Fetches one page of groups for a type through the shared apiStores and passes the outcome to the
 * attached view: a model to getDataSuccess, a message to getDataFail, and hideLoading on
 * completion. The constructor attaches the view before any loadData call.
 */
package com.renledex.browser.newfram.module.tribal.hotTribalGroup;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.HotGroupModel;

public class TribalGroupPresenter  extends BasePresenter<TribalGroupView> {


    public TribalGroupPresenter(TribalGroupView mTribalGroupView) {
        attachView(mTribalGroupView);
    }
    /**
     * Passes type, page and page_size unchanged. TribalGroupActivity calls it with the parsed
     * type_id and a page size of 10.
     */
    public void loadData(int type , int page , int page_size ) {

        addSubscription( apiStores.getGroupListData(type, page, page_size),

                new ApiCallback<HotGroupModel>() {
                    @Override
                    public void onSuccess(HotGroupModel model) {
                        mvpView.getDataSuccess(model);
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
