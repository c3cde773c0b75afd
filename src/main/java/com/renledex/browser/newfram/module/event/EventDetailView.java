/*
 * Callbacks an event detail screen implements to receive the parsed detail, comment page, comment
 * post and like results, next to the loading and failure methods inherited from IBaseView.
 */
package com.renledex.browser.newfram.module.event;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.EventDetailModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.SendCommentModel;

public interface EventDetailView extends IBaseView {
    void getEventDetailData(EventDetailModel model);

    void getEventCommentListData(EventCommentListModel model);

    void sendCommentData(SendCommentModel model);

    void praiseCommentData(PraiseCommentModel model);
}
