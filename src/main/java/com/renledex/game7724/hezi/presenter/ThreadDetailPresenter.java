/*
 * Sends the thread screen's server requests: detail, comments, posting a comment, praise, delete,
 * pin, unpin, report types and reporting. Every method but getReportTypes first checks its
 * arguments and silently returns when an id is negative or a required string is null or blank.
 * Each then builds a RequestBody of named params and passes a callback to the matching ServerApi
 * call. Every callback hides the progress dialog and hands the result to the matching view method
 * only while a view is attached, so a detach before the reply arrives drops it. Write actions
 * first show the dialog named hezhi_tips_data_opting; getReportTypes uses hezhi_tips_data_loading.
 */
package com.renledex.game7724.hezi.presenter;

import android.content.Context;

import com.renledex.game7724.hezi.business.HttpCallBack;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.NormalResult;
import com.renledex.game7724.hezi.business.entity.result.PraiseThreadResult;
import com.renledex.game7724.hezi.business.entity.result.ReportTypeResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadComment;
import com.renledex.game7724.hezi.business.entity.result.ThreadCommentsResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadDetailResult;
import com.renledex.game7724.hezi.business.entity.result.TopThreadResult;
import com.renledex.game7724.hezi.ui.mvp.ThreadDetailView;

public class ThreadDetailPresenter extends BasePresenter<ThreadDetailView> {

    private final String TAG = this.getClass().getSimpleName();

    public ThreadDetailPresenter(Context context, ThreadDetailView mvpView) {
        super(context, mvpView);
    }

    /**
     * A negative threadId makes no request and leaves the view untouched; 0 passes the check. The
     * id is sent under the name post_id.
     */
    public void getThreadDetail(int threadId) {
        if (threadId >= 0) {
            if (mvpView != null) {
            }
            RequestBody params = new RequestBody();
            params.addParam("post_id", threadId);
            mServerApi.getThreadDetail(params, new HttpCallBack<ThreadDetailResult>() {
                @Override
                public void callback(ThreadDetailResult result) {
                    // hideProgressDialog runs here even though this method shows no dialog of its
                    // own.
                    if (mvpView != null) {
                        mvpView.hideProgressDialog();
                        mvpView.onGetThreadDetail(result);
                    }
                }
            });
        }
    }

    /**
     * Pages start at 1, so page 0 sends nothing, while page_size 0 passes the check. For example
     * post_id 12, page 1 and page_size 20 are sent as those three params.
     */
    public void getThreadComments(int post_id, int page, int page_size) {
        if (post_id >= 0 && page >= 1 && page_size >= 0) {
            if (mvpView != null) {
            }
            RequestBody params = new RequestBody();
            params.addParam("post_id", post_id);
            params.addParam("page", page);
            params.addParam("page_size", page_size);
            mServerApi.getThreadComments(params, new HttpCallBack<ThreadCommentsResult>() {
                @Override
                public void callback(ThreadCommentsResult result) {
                    if (mvpView != null) {
                        mvpView.hideProgressDialog();
                        mvpView.onGetThreadComments(result);
                    }
                }
            });
        }
    }

    public void sendThreadComment(int group_id, int post_id, String content) {
        // Trimming is used only to reject blank text; content is sent as given, so "  " makes no
        // request while " hi " is posted with its spaces.
        if (group_id >= 0 && post_id >= 0 && content != null && !content.trim().isEmpty()) {
            if (mvpView != null) {
                mvpView.showProgressDialogByResName("hezhi_tips_data_opting");
            }
            RequestBody params = new RequestBody();
            params.addParam("group_id", group_id);
            params.addParam("post_id", post_id);
            params.addParam("content", content);
            mServerApi.sendThreadComment(params, new HttpCallBack<ThreadComment>() {
                @Override
                public void callback(ThreadComment result) {
                    if (mvpView != null) {
                        mvpView.hideProgressDialog();
                        mvpView.onSendThreadComment(result);
                    }
                }
            });
        }
    }

    /**
     * Praise, delete, pin and unpin share one shape: both ids must be non-negative, the dialog is
     * shown, group_id and post_id are sent, and the callback forwards the result.
     */
    public void praiseThread(int group_id, int post_id) {
        if (group_id >= 0 && post_id >= 0) {
            if (mvpView != null) {
                mvpView.showProgressDialogByResName("hezhi_tips_data_opting");
            }
            RequestBody params = new RequestBody();
            params.addParam("group_id", group_id);
            params.addParam("post_id", post_id);
            mServerApi.praiseThread(params, new HttpCallBack<PraiseThreadResult>() {
                @Override
                public void callback(PraiseThreadResult result) {
                    if (mvpView != null) {
                        mvpView.hideProgressDialog();
                        mvpView.onPraiseThread(result);
                    }
                }
            });
        }
    }

    public void delThread(int group_id, int post_id) {
        if (group_id >= 0 && post_id >= 0) {
            if (mvpView != null) {
                mvpView.showProgressDialogByResName("hezhi_tips_data_opting");
            }
            RequestBody params = new RequestBody();
            params.addParam("group_id", group_id);
            params.addParam("post_id", post_id);
            mServerApi.delThread(params, new HttpCallBack<NormalResult>() {
                @Override
                public void callback(NormalResult result) {
                    if (mvpView != null) {
                        mvpView.hideProgressDialog();
                        mvpView.onDelThread(result);
                    }
                }
            });
        }
    }

    public void topThread(int group_id, int post_id) {
        if (group_id >= 0 && post_id >= 0) {
            if (mvpView != null) {
                mvpView.showProgressDialogByResName("hezhi_tips_data_opting");
            }
            RequestBody params = new RequestBody();
            params.addParam("group_id", group_id);
            params.addParam("post_id", post_id);
            mServerApi.topThread(params, new HttpCallBack<TopThreadResult>() {
                @Override
                public void callback(TopThreadResult result) {
                    if (mvpView != null) {
                        mvpView.hideProgressDialog();
                        mvpView.onTopThread(result);
                    }
                }
            });
        }
    }

    /**
     * Sends the same params as topThread and shares TopThreadResult; only the ServerApi call and
     * the view method differ.
     */
    public void unTopThread(int group_id, int post_id) {
        if (group_id >= 0 && post_id >= 0) {
            if (mvpView != null) {
                mvpView.showProgressDialogByResName("hezhi_tips_data_opting");
            }
            RequestBody params = new RequestBody();
            params.addParam("group_id", group_id);
            params.addParam("post_id", post_id);
            mServerApi.unTopThread(params, new HttpCallBack<TopThreadResult>() {
                @Override
                public void callback(TopThreadResult result) {
                    if (mvpView != null) {
                        mvpView.hideProgressDialog();
                        mvpView.onUnTopThread(result);
                    }
                }
            });
        }
    }

    /**
     * Sends an empty RequestBody, and no check can stop the request.
     */
    public void getReportTypes() {
        if (mvpView != null) {
            mvpView.showProgressDialogByResName("hezhi_tips_data_loading");
        }
        RequestBody params = new RequestBody();
        mServerApi.getReportTypes(params, new HttpCallBack<ReportTypeResult>() {
            @Override
            public void callback(ReportTypeResult result) {
                if (mvpView != null) {
                    mvpView.hideProgressDialog();
                    mvpView.onGetReportTypes(result);
                }
            }
        });
    }

    /**
     * typeId is sent as type_id and, like content in sendThreadComment, is rejected only when null
     * or blank and sent untrimmed.
     */
    public void reportThread(int group_id, int post_id, String typeId) {
        if (group_id >= 0 && post_id >= 0 && typeId != null && !typeId.trim().isEmpty()) {
            if (mvpView != null) {
                mvpView.showProgressDialogByResName("hezhi_tips_data_opting");
            }
            RequestBody params = new RequestBody();
            params.addParam("group_id", group_id);
            params.addParam("post_id", post_id);
            params.addParam("type_id", typeId);
            mServerApi.reportThread(params, new HttpCallBack<NormalResult>() {
                @Override
                public void callback(NormalResult result) {
                    if (mvpView != null) {
                        mvpView.hideProgressDialog();
                        mvpView.onReportThread(result);
                    }
                }
            });
        }
    }
}
