/*
 * Sends the tribal group screen's network requests and passes each parsed result to the matching
 * method of the attached view. Each request method pairs an apiStores call with an ApiCallback
 * through BasePresenter.addSubscription. On success the model goes unchanged to the view. Failure
 * callbacks are empty, and onCompleted hides the loading indicator when a view is attached. The
 * constructor attaches the view, so any instance already has a target before its first request.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.PostFavModel;
import com.renledex.browser.newfram.model.PostHandleModel;
import com.renledex.browser.newfram.model.ReportTypeModel;
import com.renledex.browser.newfram.model.TribalGroupDetailModel;
import com.renledex.browser.newfram.model.TribalGroupTopListModel;
import com.renledex.browser.newfram.model.TribalGrouppostListModel;

public class TribalGroupDetailPresenter extends BasePresenter<TribalGroupDetailView> {


    public TribalGroupDetailPresenter(TribalGroupDetailView mTribalGroupView) {
        // Attaching here sets mvpView, which every success callback below dereferences.
        attachView(mTribalGroupView);
    }

    public void getTribalGroupDetailData(int group_id) {
        addSubscription(apiStores.getTribalGroupDetailData(group_id), new ApiCallback<TribalGroupDetailModel>() {
            @Override
            public void onSuccess(TribalGroupDetailModel model) {
                // The model is forwarded as received; checking its contents is up to the view.
                mvpView.getTribalGroupDetailData(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                // mvpView is checked here before hiding the loading indicator.
                if (null != mvpView) {
                    mvpView.hideLoading();
                }
            }
        });
    }



    public void getGroupToPostListData(int group_id) {
        addSubscription(apiStores.getGroupToPostListData(group_id), new ApiCallback<TribalGroupTopListModel>() {
            @Override
            public void onSuccess(TribalGroupTopListModel model) {
                mvpView.getGroupToPostListData(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                if (null != mvpView) {
                    mvpView.hideLoading();
                }
            }
        });
    }

    /**
     * page and page_size go to the API unchanged; no paging state is kept here.
     */
    public void getGroupPostListData(int group_id, int page, int page_size) {
        addSubscription(apiStores.getGroupPostListData(group_id,page,page_size), new ApiCallback<TribalGrouppostListModel>() {
            @Override
            public void onSuccess(TribalGrouppostListModel model) {
                mvpView.getGroupPostListData(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                if (null != mvpView) {
                    mvpView.hideLoading();
                }
            }
        });
    }
    public void PostReportData(int group_id,int post_id,int type_id) {
        // A report's result is parsed as EnterGroupModel, the same type as the join-group request,
        // and is delivered through PostReportData.
        addSubscription(apiStores.PostReportData(group_id,post_id,type_id), new ApiCallback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                mvpView.PostReportData(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                if (null != mvpView) {
                    mvpView.hideLoading();
                }
            }
        });
    }

    /**
     * type is the moderation action code. The adapter passes "1" for delete and "2" for top as
     * Strings, so the caller must convert them to int before calling this.
     */
    public void PostHandelData(int group_id,int post_id,int type) {
        addSubscription(apiStores.PostHandelData(group_id,post_id,type), new ApiCallback<PostHandleModel>() {
            @Override
            public void onSuccess(PostHandleModel model) {
                mvpView.PostHandelData(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                if (null != mvpView) {
                    mvpView.hideLoading();
                }
            }
        });
    }

    public void getGroupReportTypeListData() {
        // Takes no arguments. The result's element type, ReportTypeModel.DataBean, matches what
        // the adapter's setReportTypeListData expects.
        addSubscription(apiStores.getGroupReportTypeListData(), new ApiCallback<ReportTypeModel>() {
            @Override
            public void onSuccess(ReportTypeModel model) {
                mvpView.getGroupReportTypeListData(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                if (null != mvpView) {
                    mvpView.hideLoading();
                }
            }
        });
    }
    public void getEnterGroupData(int group_id) {
        // The join request's result goes to getEnterGroupData, apart from the report result's
        // callback, although both use the same model type.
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
                if (null != mvpView) {
                    mvpView.hideLoading();
                }
            }
        });
    }

    /**
     * Sends the like request for one post and reports the result through getPostFavData.
     */
    public void getPostFavData(int group_id,int post_id) {
        // The post id must already be an int here, while the adapter's postFav callback supplies
        // it as a String.
        addSubscription(apiStores.getPostFavData(group_id,post_id), new ApiCallback<PostFavModel>() {
            @Override
            public void onSuccess(PostFavModel model) {
                mvpView.getPostFavData(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                if (null != mvpView) {
                    mvpView.hideLoading();
                }
            }
        });
    }
}
