/*
 * Enumerates six download callback kinds (progress, start, end, fail, status and get), each
 * carrying a fixed sdk_-prefixed string name that getDescribe returns.
 */
package com.renledex.game7724.hezi.common;

public enum AIMethod {
	SDK_CALLBACK_DOWNLOAD_PROGRESS("sdk_progressCallback"),
	SDK_CALLBACK_DOWNLOAD_START("sdk_startDownloadCallback"),
	SDK_CALLBACK_DOWNLOAD_END("sdk_endDownloadCallback"),
	SDK_CALLBACK_DOWNLOAD_FAIL("sdk_failDownloadCallback"),
	SDK_CALLBACK_DOWNLOAD_STATUS("sdk_statusDownloadCallback"),
	SDK_CALLBACK_DOWNLOAD_GET("sdk_getDownloadCallback");
	
	private String describe;

	private AIMethod() {
	}

	private AIMethod(String describe) {
		this.describe = describe;
	}

	public String getDescribe() {
		return describe;
	}
}
