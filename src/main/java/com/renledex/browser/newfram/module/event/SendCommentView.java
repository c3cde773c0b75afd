/*
 * View callback that receives the server's reply after a comment is sent.
 */
package com.renledex.browser.newfram.module.event;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.SendCommentModel;

public interface SendCommentView extends IBaseView {
    void sendCommentData(SendCommentModel model);
}
