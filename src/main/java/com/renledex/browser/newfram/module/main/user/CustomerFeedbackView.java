/*
 * Callback through which the feedback presenter hands the server's reply to a submission back to
 * the screen.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;

public interface CustomerFeedbackView extends IBaseView {
    void customerFeedback(BaseModel model);
}
