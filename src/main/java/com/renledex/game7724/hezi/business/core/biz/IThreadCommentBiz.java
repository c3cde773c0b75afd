/*
 * Declares two comment operations: listing comments through ThreadCommentsResult and sending one
 * comment through ThreadComment.
 */
package com.renledex.game7724.hezi.business.core.biz;

import com.renledex.game7724.hezi.business.HttpCallBack;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.ThreadComment;
import com.renledex.game7724.hezi.business.entity.result.ThreadCommentsResult;

import okhttp3.Call;

/**
 * 帖子评论接口类
 */
public interface IThreadCommentBiz {

	Call getThreadComments(RequestBody params, HttpCallBack<ThreadCommentsResult> callBack);

	Call sendThreadComment(RequestBody params, HttpCallBack<ThreadComment> callBack);

}
