/*
 * Declares one user-information request that reports a TestLoginResult through the callback and
 * returns an okhttp Call.
 */
package com.renledex.game7724.hezi.business.core.biz;

import com.renledex.game7724.hezi.business.HttpCallBack;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.TestLoginResult;

import okhttp3.Call;

/**
 * 用户接口类
 */
public interface IUserBiz {

	Call testLoginUserInfo(RequestBody params, HttpCallBack<TestLoginResult> callBack);

}
