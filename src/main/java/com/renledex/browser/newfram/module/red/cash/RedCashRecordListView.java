package com.renledex.browser.newfram.module.red.cash;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RedCashRecordListModel;

/**
 * @Description :提现记录的View
 */
public interface RedCashRecordListView extends IBaseView {

	/**
	 * 获取提现记录列表
	 */
	void getRedMyCashRecordListData(RedCashRecordListModel redMyCashRecordList);


}
