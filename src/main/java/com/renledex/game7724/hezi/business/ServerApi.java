/*
 * getInstance builds the single instance on first use and creates the thread, comment and upload
 * request objects from the Context given at that moment. Later calls ignore their Context. Each
 * public method hands its RequestBody and callback to one of those three objects. The result
 * arrives through the callback, and the returned Call can be used to cancel the request.
 */
package com.renledex.game7724.hezi.business;

import android.content.Context;

import com.renledex.game7724.hezi.business.core.ThreadBizImpl;
import com.renledex.game7724.hezi.business.core.ThreadCommentBizImpl;
import com.renledex.game7724.hezi.business.core.UploadImageBizImpl;
import com.renledex.game7724.hezi.business.core.biz.IThreadBiz;
import com.renledex.game7724.hezi.business.core.biz.IThreadCommentBiz;
import com.renledex.game7724.hezi.business.core.biz.IUploadImageBiz;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.CreateThreadResult;
import com.renledex.game7724.hezi.business.entity.result.NormalResult;
import com.renledex.game7724.hezi.business.entity.result.PraiseThreadResult;
import com.renledex.game7724.hezi.business.entity.result.ReportTypeResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadComment;
import com.renledex.game7724.hezi.business.entity.result.ThreadCommentsResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadDetailResult;
import com.renledex.game7724.hezi.business.entity.result.TopThreadResult;
import com.renledex.game7724.hezi.business.entity.result.UploadImageResult;

import okhttp3.Call;

/**
 * Facade over the request classes, one instance per process. Every method passes its arguments
 * through unchanged and returns the request's Call.
 */
public final class ServerApi {
	/**
	 * volatile lets the unlocked first check in getInstance see an instance that another thread
	 * has fully built.
	 */
	private static volatile ServerApi mServerApi;
	private IThreadBiz mThreadBiz;
	private IThreadCommentBiz mThreadCommentBiz;
	private IUploadImageBiz mUploadImageBiz;

	/**
	 * Runs at most once, from getInstance while it holds the class lock.
	 */
	private ServerApi(Context context) {
		mThreadBiz = new ThreadBizImpl(context);
		mThreadCommentBiz = new ThreadCommentBizImpl(context);
		mUploadImageBiz = new UploadImageBizImpl(context);
	}

	public static ServerApi getInstance(Context context) {
		if (mServerApi != null) {
			return mServerApi;
		}
		// The first check skips the lock once the instance exists. The second check, made under
		// the lock, stops two threads that both saw null from building two instances.
		synchronized (ServerApi.class) {
			if (mServerApi == null) {
				mServerApi = new ServerApi(context);
			}
		}
		return mServerApi;
	}

	/**
	 * Goes to the upload object; the reply's url is where the server stored the image.
	 */
	public Call uploadImage(RequestBody params, HttpCallBack<UploadImageResult> callBack) {
		return mUploadImageBiz.uploadImage(params, callBack);
	}

	/**
	 * Creating, fetching, praising, deleting, topping, untopping, listing report types and
	 * reporting all go to the thread object.
	 */
	public Call createThread(RequestBody params, HttpCallBack<CreateThreadResult> callBack) {
		return mThreadBiz.createThread(params, callBack);
	}

	public Call getThreadDetail(RequestBody params, HttpCallBack<ThreadDetailResult> callBack) {
		return mThreadBiz.getThreadDetail(params, callBack);
	}

	public Call praiseThread(RequestBody params, HttpCallBack<PraiseThreadResult> callBack) {
		return mThreadBiz.praiseThread(params, callBack);
	}

	public Call delThread(RequestBody params, HttpCallBack<NormalResult> callBack) {
		return mThreadBiz.delThread(params, callBack);
	}

	/**
	 * Top and untop share the TopThreadResult reply type.
	 */
	public Call topThread(RequestBody params, HttpCallBack<TopThreadResult> callBack) {
		return mThreadBiz.topThread(params, callBack);
	}

	public Call unTopThread(RequestBody params, HttpCallBack<TopThreadResult> callBack) {
		return mThreadBiz.unTopThread(params, callBack);
	}

	public Call getReportTypes(RequestBody params, HttpCallBack<ReportTypeResult> callBack) {
		return mThreadBiz.getReportTypes(params, callBack);
	}

	public Call reportThread(RequestBody params, HttpCallBack<NormalResult> callBack) {
		return mThreadBiz.reportThread(params, callBack);
	}

	/**
	 * Listing and sending comments go to the comment object; a sent comment comes back as a single
	 * ThreadComment.
	 */
	public Call getThreadComments(RequestBody params, HttpCallBack<ThreadCommentsResult> callBack) {
		return mThreadCommentBiz.getThreadComments(params, callBack);
	}

	public Call sendThreadComment(RequestBody params, HttpCallBack<ThreadComment> callBack) {
		return mThreadCommentBiz.sendThreadComment(params, callBack);
	}
}
