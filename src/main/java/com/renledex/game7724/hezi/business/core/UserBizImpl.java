/*
 * Requests user information by pointing the caller's RequestBody at a fixed endpoint and handing
 * it to doRequest with an empty TestLoginResult factory.
 */
package com.renledex.game7724.hezi.business.core;

import android.content.Context;

import com.renledex.game7724.hezi.business.BaseBiz;
import com.renledex.game7724.hezi.business.HttpCallBack;
import com.renledex.game7724.hezi.business.core.biz.IUserBiz;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.TestLoginResult;

import okhttp3.Call;

/**
 *  用户接口实现类
 */
public class UserBizImpl extends BaseBiz implements IUserBiz {

	public UserBizImpl(Context context) {
		super(context);
	}

	@Override
	public Call testLoginUserInfo(RequestBody params, HttpCallBack<TestLoginResult> callBack) {
		// Unlike the other request methods in these classes, addLoginCookies is not called before
		// the URL is set.
		params.setUrl("http://www.portal.example/app/v2/group/Getuserinfo");
		return doRequest(params, callBack, new DoHttpStr<TestLoginResult>() {
			@Override
			public TestLoginResult createObj() {
				return new TestLoginResult();
			}
		});
	}
}
