/*
 * Requests one page of system notices through apiStores and passes the outcome to the attached
 * view. The view gets the model on success and only the message on failure. hideLoading is called
 * when the request completes.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.SystemNoticeModel;

public class MySystemNoticePresenter extends BasePresenter<MySystemNoticeView> {
	public MySystemNoticePresenter(MySystemNoticeView view) {
		attachView(view);
	}

	void getSystemNoticeData(int page) {
		addSubscription(apiStores.getSystemNoticeData(page), new ApiCallback<SystemNoticeModel>() {
			@Override
			public void onSuccess(SystemNoticeModel model) {
				mvpView.getSystemNoticeData(model);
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
