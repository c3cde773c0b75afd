/*
 * Request methods; BaseBiz sends the constant's name as the HTTP method.
 */
package com.renledex.game7724.hezi.business;

/**
 * 请求方法
 */
public enum HttpMethod {
	POST
}
