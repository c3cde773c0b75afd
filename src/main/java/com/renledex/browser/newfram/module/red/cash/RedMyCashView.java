package com.renledex.browser.newfram.module.red.cash;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.RedNoticeModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

/**
 * @Description :我的现金的View
 */
public interface RedMyCashView extends IBaseView {

	/**
	 * 获取用户信息（余额）
	 */
	void getRedUserInfoData(RedUserInfoModel model);

	/**
	 * 获取提现公告
	 */
	void getCashNoticeData(RedNoticeModel model);

	/**
	 * 申请提现
	 */
	void cashMyRedMoneyData(BaseModel model);
}
