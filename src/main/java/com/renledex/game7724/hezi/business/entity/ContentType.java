/*
 * Request content types, each holding the media type BaseBiz sends with its form body.
 */
package com.renledex.game7724.hezi.business.entity;

/**
 * 请求内容类型
 */
public enum ContentType {
	X_WWW_FORM_URLENCODED("application/x-www-form-urlencoded");

	private final String value;

	ContentType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
