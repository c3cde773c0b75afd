/*
 * Builds a multipart comment submission and passes the server's reply to the attached
 * SendCommentView. Each text field is wrapped as a text/plain RequestBody. Images become parts
 * through CustomerFeedbackPresenter.filesToMultipartBodyParts. The call is registered through
 * addSubscription, so its callbacks reach the view.
 */
package com.renledex.browser.newfram.module.event;

import android.text.TextUtils;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.SendCommentModel;
import com.renledex.browser.newfram.module.main.user.CustomerFeedbackPresenter;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SendCommentPresenter extends BasePresenter<SendCommentView>{

    /**
     * The view is attached at construction, so mvpView is set before sendCommentData can be
     * called.
     */
    public SendCommentPresenter(SendCommentView view) {
        attachView(view);
    }

    public void sendCommentData(String gid, String tid, String uid, String username, String pid, String reply_uid, String reply_username, String content, List<File> imglist) {
        RequestBody gidBody = RequestBody.create(MediaType.parse("text/plain"), gid);
        RequestBody uidBody = RequestBody.create(MediaType.parse("text/plain"), uid);
        RequestBody tidBody = RequestBody.create(MediaType.parse("text/plain"), tid);
        RequestBody usernameBody = RequestBody.create(MediaType.parse("text/plain"), username);
        RequestBody reply_uidBody = null;
        RequestBody reply_usernameBody = null;
        RequestBody pidBody = null;
        // A non-empty pid marks a reply, and only then are the reply target's uid and username
        // sent; otherwise both of those bodies stay null.
        if (!TextUtils.isEmpty(pid)){
            pidBody = RequestBody.create(MediaType.parse("text/plain"), pid);
            reply_uidBody = RequestBody.create(MediaType.parse("text/plain"), reply_uid);
            reply_usernameBody = RequestBody.create(MediaType.parse("text/plain"), reply_username);
        }else {
             // A top-level comment sends pid "0" rather than leaving the field out, so a null or
             // "" pid both end up as "0".
             pidBody = RequestBody.create(MediaType.parse("text/plain"), "0");
        }
        RequestBody contentBody = RequestBody.create(MediaType.parse("text/plain"), content);

        // Success hands the model to the view, and failure passes only the message to getDataFail;
        // the numeric code is dropped.
        addSubscription(apiStores.sendCommentData(gidBody,tidBody,uidBody, usernameBody,pidBody,reply_uidBody,reply_usernameBody,contentBody, CustomerFeedbackPresenter.filesToMultipartBodyParts(imglist)), new ApiCallback<SendCommentModel>() {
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
}
