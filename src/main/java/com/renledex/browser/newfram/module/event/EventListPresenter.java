/*
 * Fetches one page of the event list through addSubscription and forwards the reply to the
 * attached EventListView. A success goes to getEventListData, a failure to getDataFail with the
 * message only, and completion to hideLoading. The view is attached in the constructor, before any
 * request can run.
 */
package com.renledex.browser.newfram.module.event;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.EventListModel;

public class EventListPresenter extends BasePresenter<EventListView> {


    public EventListPresenter(EventListView mvpView) {
        attachView(mvpView);
    }

    public void getEventListData(int currentPage) {
        addSubscription(apiStores.getEventListData(currentPage),
                new ApiCallback<EventListModel>() {
                    @Override
                    public void onSuccess(EventListModel model) {
                        mvpView.getEventListData(model);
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
