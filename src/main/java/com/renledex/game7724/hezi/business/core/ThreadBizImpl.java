/*
 * Sends post requests. Each method adds the login cookies from the base class to the caller's
 * RequestBody, points it at a fixed endpoint and sometimes sets a type parameter. It then hands
 * the body to doRequest along with a factory for an empty result object of the callback's type.
 * The caller's RequestBody is changed in place, so its earlier URL and any parameter with the same
 * name are overwritten. Each method returns the Call from doRequest, which the caller can keep to
 * cancel the request.
 */
package com.renledex.game7724.hezi.business.core;

import android.content.Context;

import com.renledex.game7724.hezi.business.BaseBiz;
import com.renledex.game7724.hezi.business.HttpCallBack;
import com.renledex.game7724.hezi.business.core.biz.IThreadBiz;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.CreateThreadResult;
import com.renledex.game7724.hezi.business.entity.result.NormalResult;
import com.renledex.game7724.hezi.business.entity.result.PraiseThreadResult;
import com.renledex.game7724.hezi.business.entity.result.ReportTypeResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadDetailResult;
import com.renledex.game7724.hezi.business.entity.result.TopThreadResult;

import okhttp3.Call;

/**
 * 帖子接口实现类
 */
public class ThreadBizImpl extends BaseBiz implements IThreadBiz{

	/**
	 * The context goes only to the base class; this class keeps no state of its own.
	 */
	public ThreadBizImpl(Context context) {
		super(context);
	}

	@Override
	public Call createThread(RequestBody params, HttpCallBack<CreateThreadResult> callBack) {
		super.addLoginCookies(params);
		// The address given here is already absolute, so setUrl keeps it as is and adds no default
		// host in front.
		params.setUrl("http://www.portal.example/app/v2/post/createpost");
		// The anonymous DoHttpStr only supplies a new, empty CreateThreadResult each time
		// createObj is called; doRequest handles the request itself.
		return doRequest(params, callBack, new DoHttpStr<CreateThreadResult>() {
			@Override
			public CreateThreadResult createObj() {
				return new CreateThreadResult();
			}
		});
	}

	@Override
	public Call getThreadDetail(RequestBody params, HttpCallBack<ThreadDetailResult> callBack) {
		super.addLoginCookies(params);
		params.setUrl("http://www.portal.example/app/v2/post/postdetail");
		return doRequest(params, callBack, new DoHttpStr<ThreadDetailResult>() {
			@Override
			public ThreadDetailResult createObj() {
				return new ThreadDetailResult();
			}
		});
	}

	@Override
	public Call praiseThread(RequestBody params, HttpCallBack<PraiseThreadResult> callBack) {
		super.addLoginCookies(params);
		params.setUrl("http://www.portal.example/app/v2/post/postfav");
		return doRequest(params, callBack, new DoHttpStr<PraiseThreadResult>() {
			@Override
			public PraiseThreadResult createObj() {
				return new PraiseThreadResult();
			}
		});
	}


	/**
	 * posthandel, type 1 为删除
	 */
	@Override
	public Call delThread(RequestBody params, HttpCallBack<NormalResult> callBack) {
		super.addLoginCookies(params);
		params.setUrl("http://www.portal.example/app/v2/post/posthandel");
		// This is set after the caller filled params, so it replaces any type value the caller put
		// in; topThread and unTopThread use the same endpoint with type 2.
		params.addParam("type", 1);
		return doRequest(params, callBack, new DoHttpStr<NormalResult>() {
			@Override
			public NormalResult createObj() {
				return new NormalResult();
			}
		});
	}

	/**
	 * posthandel, type 2 为置顶
	 */
	@Override
	public Call topThread(RequestBody params, HttpCallBack<TopThreadResult> callBack) {
		super.addLoginCookies(params);
		params.setUrl("http://www.portal.example/app/v2/post/posthandel");
		params.addParam("type", 2);
		return doRequest(params, callBack, new DoHttpStr<TopThreadResult>() {
			@Override
			public TopThreadResult createObj() {
				return new TopThreadResult();
			}
		});
	}

	/**
	 * posthandel, 与置顶使用同一个 type 2
	 */
	@Override
	public Call unTopThread(RequestBody params, HttpCallBack<TopThreadResult> callBack) {
		super.addLoginCookies(params);
		params.setUrl("http://www.portal.example/app/v2/post/posthandel");
		params.addParam("type", 2);
		return doRequest(params, callBack, new DoHttpStr<TopThreadResult>() {
			@Override
			public TopThreadResult createObj() {
				return new TopThreadResult();
			}
		});
	}

	@Override
	public Call getReportTypes(RequestBody params, HttpCallBack<ReportTypeResult> callBack) {
		super.addLoginCookies(params);
		params.setUrl("http://www.portal.example/app/v2/post/reporttype");
		return doRequest(params, callBack, new DoHttpStr<ReportTypeResult>() {
			@Override
			public ReportTypeResult createObj() {
				return new ReportTypeResult();
			}
		});
	}

	@Override
	public Call reportThread(RequestBody params, HttpCallBack<NormalResult> callBack) {
		// Uses NormalResult like delThread, so both share one callback result type.
		super.addLoginCookies(params);
		params.setUrl("http://www.portal.example/app/v2/post/postreport");
		return doRequest(params, callBack, new DoHttpStr<NormalResult>() {
			@Override
			public NormalResult createObj() {
				return new NormalResult();
			}
		});
	}
}
