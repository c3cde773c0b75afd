/*
 * Callback through which the presenter gives the fragment a loaded page of notices.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.SystemNoticeModel;

public interface MySystemNoticeView extends IBaseView {
	void getSystemNoticeData(SystemNoticeModel model);
}
