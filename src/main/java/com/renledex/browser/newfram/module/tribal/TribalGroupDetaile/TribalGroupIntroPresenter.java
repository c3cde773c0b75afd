/*
 * Sends the four group requests for the intro screen through apiStores and routes each result back
 * to the attached TribalGroupIntroView. Every method follows the same pattern: addSubscription
 * registers the call, onSuccess forwards the model to the matching view method, onFailure forwards
 * the message to getDataFail, and onCompleted hides the spinner. Each callback checks mvpView for
 * null first, so a result that arrives while no view is attached is dropped.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.TribalGroupIntroModel;
import com.renledex.browser.newfram.model.TribalGroupMemberListModel;

public class TribalGroupIntroPresenter extends BasePresenter<TribalGroupIntroView> {

    public TribalGroupIntroPresenter(TribalGroupIntroView mTribalGroupView) {
        // Attaches the view up front, so mvpView is set before any request is issued.
        attachView(mTribalGroupView);
    }

    public void getGroupData(final int group_id) {
        // Fetches the group's info; the model goes to the view's getGroupData.
        addSubscription(apiStores.getGroupData(group_id), new ApiCallback<TribalGroupIntroModel>() {
            @Override
            public void onSuccess(TribalGroupIntroModel model) {
                if (mvpView != null)
                    mvpView.getGroupData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                // The spinner is shared with the member request, so whichever request completes
                // first clears it.
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });
    }

    /**
     * Fetches one page of members with the page number and size the caller passes; the screen
     * always asks for page 1 with 10 entries.
     */
    public void getGroupMemberData(final int group_id, int page, int page_size) {
        addSubscription(apiStores.getGroupMemberData(group_id, page, page_size), new ApiCallback<TribalGroupMemberListModel>() {
            @Override
            public void onSuccess(TribalGroupMemberListModel model) {
                if (mvpView != null)
                    mvpView.getGroupMemberData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });
    }

    public void getQiutGroup(final int group_id) {
        // Quit request; the view decides from the response code and result whether it worked.
        addSubscription(apiStores.getQiutGroup(group_id), new ApiCallback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                if (mvpView != null)
                    mvpView.getQiutGroup(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });
    }

    public void getDissolveGroup(final int group_id) {
        // Dissolve request, same pattern; the result goes to the view's getDissolveGroup.
        addSubscription(apiStores.getDissolveGroup(group_id), new ApiCallback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                if (mvpView != null)
                    mvpView.getDissolveGroup(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });
    }

}
