/*
 * Wraps three calls to the cash API, and each forwards its reply to the matching RedMyCashView
 * method. The balance and withdrawal calls pass failure messages on and call hideLoading on
 * completion. The notice call does nothing on failure or completion, so on its own it neither
 * reports an error nor ends the progress.
 */
package com.renledex.browser.newfram.module.red.cash;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.RedNoticeModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

/**
 * @Description :我的现金的Presenter
 */
public class RedMyCashPresenter extends BasePresenter<RedMyCashView> {

	public RedMyCashPresenter(RedMyCashView mvpView) {
		attachView(mvpView);
	}

	public void getRedUserInfoData() {
		addSubscription(apiStores.getRedUserInfoData(), new ApiCallback<RedUserInfoModel>() {
			@Override
			public void onSuccess(RedUserInfoModel model) {
				// The reply goes on unchecked; the view checks null, code and data itself.
				mvpView.getRedUserInfoData(model);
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

	public void getCashNoticeData() {
		addSubscription(apiStores.getCashNoticeData(), new ApiCallback<RedNoticeModel>() {
			@Override
			public void onSuccess(RedNoticeModel model) {
				mvpView.getCashNoticeData(model);
			}

			@Override
			public void onFailure(int code, String msg) {
			}

			@Override
			public void onCompleted() {
			}
		});
	}

	/**
	 * The amount goes out as the user typed it.
	 */
	public void cashMyRedMoneyData(String money) {
		// No validation happens here. The server's code and message decide whether the withdrawal
		// was accepted.
		addSubscription(apiStores.cashMyRedMoneyData(money), new ApiCallback<BaseModel>() {
			@Override
			public void onSuccess(BaseModel model) {
				mvpView.cashMyRedMoneyData(model);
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
