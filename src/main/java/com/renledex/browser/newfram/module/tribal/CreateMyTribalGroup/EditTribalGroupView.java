/*
 * Result callbacks that the edit presenter calls on its view, one per API call; failure and
 * loading callbacks come from IBaseView.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.UpLoadImageModel;

public interface EditTribalGroupView extends IBaseView {
	// 编辑部落
	void getEditMyTribalGroup(EnterGroupModel model);
	// 上传logo图片
	void getUpLoadIconImage(UpLoadImageModel model);
	// 上传背景图片
	void getUpLoadBgImage(UpLoadImageModel model);
}
