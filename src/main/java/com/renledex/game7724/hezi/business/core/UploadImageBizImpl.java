/*
 * Uploads an image by adding login cookies and a hash parameter to the caller's RequestBody,
 * setting the upload endpoint and passing it to doRequest with an empty UploadImageResult factory.
 */
package com.renledex.game7724.hezi.business.core;

import android.content.Context;

import com.renledex.game7724.hezi.business.BaseBiz;
import com.renledex.game7724.hezi.business.HttpCallBack;
import com.renledex.game7724.hezi.business.core.biz.IUploadImageBiz;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.UploadImageResult;

import okhttp3.Call;

/**
 * 图片上传接口实现类
 */
public class UploadImageBizImpl extends BaseBiz implements IUploadImageBiz {

	public UploadImageBizImpl(Context context) {
		super(context);
	}

	@Override
	public Call uploadImage(RequestBody params, HttpCallBack<UploadImageResult> callBack) {
		super.addLoginCookies(params);
		params.setUrl("http://www.portal.example/app/v2/group/uploadimage");
		// makeHash is called again on every upload, and its value replaces any hash parameter
		// already in params.
		params.addParam("hash", mHash.makeHash());
		return doRequest(params, callBack, new DoHttpStr<UploadImageResult>() {
			@Override
			public UploadImageResult createObj() {
				return new UploadImageResult();
			}
		});
	}
}
