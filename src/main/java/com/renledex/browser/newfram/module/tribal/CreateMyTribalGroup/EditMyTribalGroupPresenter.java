/*
 * Runs the three network calls behind the group edit screen: the edit request, the logo upload and
 * the background upload. Each call is registered through addSubscription with an ApiCallback. On
 * success the model goes to the matching view method, on failure the message goes to
 * getDataFail(String), and on completion hideLoading is called. The two uploads hit the same
 * getUpLoadImage endpoint with the same first argument and differ only in which view callback gets
 * the result.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.UpLoadImageModel;

public class EditMyTribalGroupPresenter extends BasePresenter<EditTribalGroupView> {
	public EditMyTribalGroupPresenter(EditTribalGroupView view) {
		attachView(view);
	}

	/**
	 * 修改部落资料
	 *
	 */
	public void getEditMyTribalGroup(int group_id, String group_name, String group_icon, String group_bgimg, String group_intro) {
		// The activity sends "" for a name or intro it left unchanged, and "" for an image that
		// was not uploaded.
		addSubscription(apiStores.getEditMyTribalGroup(group_id, group_name, group_icon, group_bgimg, group_intro),
				new ApiCallback<EnterGroupModel>() {
					@Override
					public void onSuccess(EnterGroupModel model) {
						mvpView.getEditMyTribalGroup(model);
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

	/**
	 * 上传logo图片
	 *
	 */
	public void getUpLoadIconImage(String image_content, String hash) {
		// The image_content argument is the base64 data URI that the activity builds after
		// cropping.
		addSubscription(apiStores.getUpLoadImage(1, image_content, hash),
				new ApiCallback<UpLoadImageModel>() {
					@Override
					public void onSuccess(UpLoadImageModel model) {
						mvpView.getUpLoadIconImage(model);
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

	/**
	 * 上传背景图片
	 *
	 */
	public void getUpLoadBgImage(String image_content, String hash) {
		addSubscription(apiStores.getUpLoadImage(1, image_content, hash),
				new ApiCallback<UpLoadImageModel>() {
					@Override
					public void onSuccess(UpLoadImageModel model) {
						mvpView.getUpLoadBgImage(model);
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
