/*
 * Fetches and posts comments. Both methods add the login cookies to the caller's RequestBody,
 * overwrite its URL with a fixed endpoint and pass it to doRequest with a factory for an empty
 * result object, returning the resulting Call to the caller.
 */
package com.renledex.game7724.hezi.business.core;

import android.content.Context;

import com.renledex.game7724.hezi.business.BaseBiz;
import com.renledex.game7724.hezi.business.HttpCallBack;
import com.renledex.game7724.hezi.business.core.biz.IThreadCommentBiz;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.ThreadComment;
import com.renledex.game7724.hezi.business.entity.result.ThreadCommentsResult;

import okhttp3.Call;

/**
 * 帖子评论接口实现类
 */
public class ThreadCommentBizImpl extends BaseBiz implements IThreadCommentBiz{

	public ThreadCommentBizImpl(Context context) {
		super(context);
	}

	@Override
	public Call getThreadComments(RequestBody params, HttpCallBack<ThreadCommentsResult> callBack) {
		super.addLoginCookies(params);
		// Any URL the caller set on params is replaced here.
		params.setUrl("http://www.portal.example/app/v2/post/postcommentlist");
		return doRequest(params, callBack, new DoHttpStr<ThreadCommentsResult>() {
			@Override
			public ThreadCommentsResult createObj() {
				return new ThreadCommentsResult();
			}
		});
	}

	@Override
	public Call sendThreadComment(RequestBody params, HttpCallBack<ThreadComment> callBack) {
		super.addLoginCookies(params);
		params.setUrl("http://www.portal.example/app/v2/post/postcomment");
		// The callback receives a single ThreadComment rather than the list-style
		// ThreadCommentsResult used by getThreadComments.
		return doRequest(params, callBack, new DoHttpStr<ThreadComment>() {
			@Override
			public ThreadComment createObj() {
				return new ThreadComment();
			}
		});
	}

}
