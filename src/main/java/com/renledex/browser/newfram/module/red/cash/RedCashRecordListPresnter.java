/*
 * Requests one page of withdrawal records, ten per page, and passes the outcome to the view
 * attached in the constructor. A parsed reply goes to getRedMyCashRecordListData, a failure's
 * message goes to getDataFail(String), and completion hides the loading indicator.
 */
package com.renledex.browser.newfram.module.red.cash;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.RedCashRecordListModel;

/**
 * @Description :提现记录的Presnter
 */
public class RedCashRecordListPresnter extends BasePresenter<RedCashRecordListView> {


	public RedCashRecordListPresnter(RedCashRecordListView mvpView) {
		super();
		attachView(mvpView);

	}

	/**
	 * 获取提现记录列表
	 */
	public void getRedMyCashRecordListData(int page) {

		// The page size is fixed at 10 here, so callers pass only the page number.
		addSubscription(apiStores.getRedMyCashRecordListData(page,10), new ApiCallback<RedCashRecordListModel>() {
			@Override
			public void onSuccess(RedCashRecordListModel model) {
				mvpView.getRedMyCashRecordListData(model);
			}

			@Override
			public void onFailure(int code, String msg) {
				mvpView.getDataFail(msg);
			}

			@Override
			public void onCompleted() {
				mvpView.hideLoading();
			}
		});
	}

}
