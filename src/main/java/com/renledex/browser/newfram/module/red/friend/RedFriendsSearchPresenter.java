/*
 * Runs the friend-search screen's network requests: each public method subscribes to one apiStores
 * call through addSubscription and relays the outcome to the attached RedFriendsSearchView.
 * Success hands the model to the matching view method, failure hands the message to getDataFail,
 * and completion hides the loading indicator. The view is attached in the constructor, before any
 * request can start.
 */
package com.renledex.browser.newfram.module.red.friend;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.RedFriendRecommentModel;
import com.renledex.browser.newfram.model.RedFriendearchModel;

public class RedFriendsSearchPresenter extends BasePresenter<RedFriendsSearchView> {
	public RedFriendsSearchPresenter(RedFriendsSearchView baseView) {
		attachView(baseView);
	}

	public void getRedFriendRecommendListData() {
		addSubscription(apiStores.getRedFriendRecommendListData(), new ApiCallback<RedFriendRecommentModel>() {
			@Override
			public void onSuccess(RedFriendRecommentModel model) {
				if (mvpView != null) {
					mvpView.getRedFriendRecommendListData(model);
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				mvpView.getDataFail(msg);
			}

			@Override
			public void onCompleted() {
				if (mvpView != null) {
					mvpView.hideLoading();
				}
			}
		});
	}

	/**
	 * type and position are not sent with the request; they are handed back unchanged to the
	 * view's addFriendRedData so it knows which row to update, for example through the adapter's
	 * setData.
	 */
	public void addFriendRedData(String uid, int type, int position) {
		addSubscription(apiStores.addFriendRedData(uid), new ApiCallback<BaseModel>() {
			@Override
			public void onSuccess(BaseModel model) {
				if (mvpView != null) {
					mvpView.addFriendRedData(model, type, position);
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				mvpView.getDataFail(msg);
			}

			@Override
			public void onCompleted() {
				if (mvpView != null) {
					mvpView.hideLoading();
				}
			}
		});
	}

	public void searchFriendRedData(String uid) {
		addSubscription(apiStores.searchFriendRedData(uid), new ApiCallback<RedFriendearchModel>() {
			@Override
			public void onSuccess(RedFriendearchModel model) {
				if (mvpView != null) {
					mvpView.searchFriendRedData(model);
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				mvpView.getDataFail(msg);
			}

			@Override
			public void onCompleted() {
				if (mvpView != null) {
					mvpView.hideLoading();
				}
			}
		});
	}
}
