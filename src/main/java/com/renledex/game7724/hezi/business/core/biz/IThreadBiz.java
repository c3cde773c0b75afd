/*
 * Declares the post operations. Each takes a RequestBody with the caller's parameters and a typed
 * HttpCallBack, and returns an okhttp Call.
 */
package com.renledex.game7724.hezi.business.core.biz;

import com.renledex.game7724.hezi.business.HttpCallBack;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.CreateThreadResult;
import com.renledex.game7724.hezi.business.entity.result.NormalResult;
import com.renledex.game7724.hezi.business.entity.result.PraiseThreadResult;
import com.renledex.game7724.hezi.business.entity.result.ReportTypeResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadDetailResult;
import com.renledex.game7724.hezi.business.entity.result.TopThreadResult;

import okhttp3.Call;

/**
 * 帖子接口类
 */
public interface IThreadBiz {

	/**
	 * ThreadBizImpl changes the given RequestBody in place, so using a fresh or copied one per
	 * call avoids a leftover URL or parameters.
	 */
	Call createThread(RequestBody params, HttpCallBack<CreateThreadResult> callBack);

	Call getThreadDetail(RequestBody params, HttpCallBack<ThreadDetailResult> callBack);

	Call praiseThread(RequestBody params, HttpCallBack<PraiseThreadResult> callBack);

	/**
	 * delThread and reportThread share NormalResult as their callback type.
	 */
	Call delThread(RequestBody params, HttpCallBack<NormalResult> callBack);

	/**
	 * topThread and unTopThread both report through TopThreadResult.
	 */
	Call topThread(RequestBody params, HttpCallBack<TopThreadResult> callBack);

	Call unTopThread(RequestBody params, HttpCallBack<TopThreadResult> callBack);

	Call getReportTypes(RequestBody params, HttpCallBack<ReportTypeResult> callBack);

	Call reportThread(RequestBody params, HttpCallBack<NormalResult> callBack);


}
