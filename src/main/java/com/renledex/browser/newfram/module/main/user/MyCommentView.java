package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.MyCommentModel;

/**
 * View side of the comment list. It receives each fetched page model.
 */
public interface MyCommentView extends IBaseView {
    void getMyCommentData(MyCommentModel model);
}
