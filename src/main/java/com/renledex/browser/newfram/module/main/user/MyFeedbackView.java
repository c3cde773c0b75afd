package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.MyFeedbackModel;

/**
 * View side of the feedback list. It receives each page model, which may be null.
 */
public interface MyFeedbackView extends IBaseView {
    void getMyFeedbackData(MyFeedbackModel model);
}
