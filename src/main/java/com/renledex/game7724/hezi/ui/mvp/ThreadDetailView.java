/*
 * Callback contract for a thread detail screen: each method receives the result of one action on a
 * thread, such as loading its detail and comments, posting a comment, praising, pinning or
 * unpinning it, reporting it or deleting it. It extends BaseView, so the same implementer also
 * handles messages and the progress dialog.
 */
package com.renledex.game7724.hezi.ui.mvp;

import com.renledex.game7724.hezi.business.entity.result.NormalResult;
import com.renledex.game7724.hezi.business.entity.result.PraiseThreadResult;
import com.renledex.game7724.hezi.business.entity.result.ReportTypeResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadComment;
import com.renledex.game7724.hezi.business.entity.result.ThreadCommentsResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadDetailResult;
import com.renledex.game7724.hezi.business.entity.result.TopThreadResult;

public interface ThreadDetailView extends BaseView {

    public void onGetThreadDetail(ThreadDetailResult detailResult);

    /**
     * Receives the single new comment rather than a whole result list.
     */
    public void onSendThreadComment(ThreadComment comment);

    public void onGetThreadComments(ThreadCommentsResult commentsResult);

    public void onPraiseThread(PraiseThreadResult result);

    public void onTopThread(TopThreadResult topThreadResult);

    public void onUnTopThread(TopThreadResult result);

    /**
     * The report types delivered here are the choices offered before onReportThread.
     */
    public void onGetReportTypes(ReportTypeResult result);

    public void onReportThread(NormalResult result);

    public void onDelThread(NormalResult result);
}
