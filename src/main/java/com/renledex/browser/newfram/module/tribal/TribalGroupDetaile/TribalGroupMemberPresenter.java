/*
 * Turns the screen's two requests, loading a page of members and deleting members, into
 * subscriptions on apiStores, and routes each outcome to the attached TribalGroupMemberView. A
 * success goes to the matching view method, a failure to getDataFail and completion to
 * hideLoading. Each callback is skipped when mvpView is null, so a detached view receives nothing.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.TribalGroupMemberListModel;

public class TribalGroupMemberPresenter extends BasePresenter<TribalGroupMemberView> {
    public TribalGroupMemberPresenter(TribalGroupMemberView mTribalGroupView) {
        attachView(mTribalGroupView);
    }

    /**
     * 部落成员列表
     */
    public void getGroupMemberData(int group_id, int page, int page_size) {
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

    /**
     * 删除部落成员
     */
    public void getDeleteGroupMemberData(int group_id, String member_list_id) {
        // member_list_id is the comma-joined id string from the adapter's getSeleteDelete. A
        // failure reaches getDataFail, where mLoadingMore is false, so the page number is left
        // alone.
        addSubscription(apiStores.getDeleteGroupMemberData(group_id, member_list_id), new ApiCallback<EnterGroupModel>() {

            @Override
            public void onSuccess(EnterGroupModel model) {
                if (mvpView != null)
                    mvpView.getDeleteGroupMemberData(model);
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
