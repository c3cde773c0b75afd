/*
 * Holds one server reply as an error code, a message and a URL. Callers test isSuccess or read
 * getDetailErrorMsg to report a failure. getErrcode/getError and setErrcode/setError read and
 * write the same error field.
 */
package com.renledex.browser.newfram.model;

public class DownLoadUrl {
	public int error;
	public String msg;
	public String url;

	/**
	 * 返回错误代码
	 * <ul>
	 * <li>等于0，成功</li>
	 * <li>-1，服务错误</li>
	 * <li>-2，参数错</li>
	 * </ul>
	 *
	 * @return 错误代码
	 */
	public int getErrcode() {
		return error;
	}

	/**
	 * 由服务器返回设置, 错误代码
	 * <ul>
	 * <li>等于0，成功</li>
	 * <li>-1，服务错误</li>
	 * <li>-2，参数错</li>
	 * </ul>
	 *
	 * @param errcode
	 */
	public void setErrcode(int errcode) {
		this.error = errcode;
	}

	/**
	 * 指定返回的错误代码是否成功.
	 *
	 * @return true代表成功，否则不成功.
	 */
	public boolean isSuccess() {
		return this.error == 0;
	}

	@Override
	public String toString() {
		return "BaseResult{" +
				"errcode=" + error +
				", msg='" + msg + '\'' +
				", url='" + url + '\'' +
				'}';
	}

	/**
	 * Returns "error[code],msg:..." followed by a reason for -1, -2 or any positive code. Code 0
	 * and other negative codes give an empty string: -3 gives "", while 5 gives the unknown-error
	 * text.
	 */
	public String getDetailErrorMsg() {
		String mstrError = "";
		if (this.error == -1)
			mstrError = "error[" + this.error + "]," + "msg:" + msg
					+ ",服务错误";
		else if (this.error == -2)
			mstrError = "error[" + this.error + "]," + "msg:" + msg
					+ ",参数错误";
		else if (this.error > 0)
			mstrError = "error[" + this.error + "]," + "msg:" + msg
					+ ",未知错误";
		return mstrError;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
