/*
 * Declares the single image upload operation, which reports an UploadImageResult through the
 * callback and returns an okhttp Call.
 */
package com.renledex.game7724.hezi.business.core.biz;

import com.renledex.game7724.hezi.business.HttpCallBack;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.UploadImageResult;

import okhttp3.Call;

/**
 * 图片上传接口类
 */
public interface IUploadImageBiz {

	Call uploadImage(RequestBody params, HttpCallBack<UploadImageResult> callBack);
}
