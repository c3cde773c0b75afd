/*
 * Loads one event's details and its comments, posts a comment and likes a comment, for the event
 * detail screen. Each public method passes an apiStores call and an ApiCallback to
 * addSubscription. The callback sends a success to the matching EventDetailView method and every
 * failure to getDataFail with only the message, dropping the code. The view must be attached
 * through the constructor before any request runs, because each callback reads mvpView.
 */
package com.renledex.browser.newfram.module.event;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.EventDetailModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.SendCommentModel;

public class EventDetailPresenter extends BasePresenter<EventDetailView> {


    /**
     * Attaches the given view at construction, so mvpView is set before any callback can fire.
     */
    public EventDetailPresenter(EventDetailView mvpView) {
        attachView(mvpView);
    }

    public void getEventDetailData(String mID) {
        addSubscription(apiStores.getEventDetailData(mID),
                new ApiCallback<EventDetailModel>() {
                    @Override
                    public void onSuccess(EventDetailModel model) {
                        mvpView.getEventDetailData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        // The detail request, the comment post and the like hide the loading
                        // indicator on completion. Both comment-list loads leave onCompleted
                        // empty, so any indicator shown around them is not hidden here.
                        mvpView.hideLoading();
                    }
                });
    }

    /**
     * Short form of the comment-list load: only the event id varies, and the remaining API
     * arguments are the fixed values "10", 1 and 4.
     */
    public void getEventCommentListData(String gid) {
        addSubscription(apiStores.getEventCommentListData(gid, "10", 1, 4),
                new ApiCallback<EventCommentListModel>() {
                    @Override
                    public void onSuccess(EventCommentListModel model) {
                        mvpView.getEventCommentListData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


    /**
     * Paged form of the comment-list load: comment_id, tid and page pass through unchanged,
     * followed by a fixed trailing 10. Both overloads report to the same getEventCommentListData
     * view method, so the view cannot tell which one answered.
     */
    public void getEventCommentListData(String comment_id, String gid, String tid, int page) {
        addSubscription(apiStores.getEventCommentListData(comment_id, gid, tid, page, 10),
                new ApiCallback<EventCommentListModel>() {
                    @Override
                    public void onSuccess(EventCommentListModel model) {
                        mvpView.getEventCommentListData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


    /**
     * Posts a comment by passing its nine fields to the API in the order received, and delivers
     * the result to sendCommentData on the view.
     */
    public void sendCommentData(String gid, String tid, String uid, String username, String pid, String ruid, String rusername, String img, String content) {
        addSubscription(apiStores.sendCommentData(gid, tid, uid, username, pid, ruid, rusername, img, content),
                new ApiCallback<SendCommentModel>() {
                    @Override
                    public void onSuccess(SendCommentModel model) {
                        mvpView.sendCommentData(model);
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


    public void praiseCommentData(String cid) {
        addSubscription(apiStores.praiseCommentData(cid),
                new ApiCallback<PraiseCommentModel>() {
                    @Override
                    public void onSuccess(PraiseCommentModel model) {
                        mvpView.praiseCommentData(model);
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
