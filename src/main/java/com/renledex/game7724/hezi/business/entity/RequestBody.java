/*
 * Holds what one HTTP request needs: URL, method, content type, charset, parameters and headers.
 * The defaults are POST, form encoding, utf-8 and the default host. Setters ignore null or blank
 * input and return this for chaining, and setUrl turns relative paths into addresses on the
 * default host. Parameters and headers live in two HashMaps that are read back only through
 * getters and iterators.
 */
package com.renledex.game7724.hezi.business.entity;

import com.renledex.game7724.hezi.business.HttpMethod;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 请求数据封装类
 */
public final class RequestBody {

	/**
	 * 默认是utf-8
	 */
	private String charset = "utf-8";
	/**
	 * contentType默认是application/x-www-form-urlencoded
	 */
	private ContentType contentType = ContentType.X_WWW_FORM_URLENCODED;
	/**
	 * 请求链接
	 */
	private String url = "http://www.portal.example/";
	/**
	 * 请求方法
	 */
	private HttpMethod method = HttpMethod.POST;
	/**
	 * 请求参数
	 */
	private Map<String, Object> params = new HashMap<>();
	/**
	 * 请求头部
	 */
	private HashMap<String, String> headerMap = new HashMap<>();

	public String getCharset() {
		return charset;
	}

	/**
	 * @param charset 为null 或者empty.length == 0， 那么保持原先的设置
	 */
	public RequestBody setCharset(String charset) {
		// A blank value such as three spaces is rejected, but an accepted value is stored as
		// given, without trimming.
		if (charset != null && !charset.trim().isEmpty()) {
			this.charset = charset;
		}
		return this;
	}

	/**
	 * 复制一个新对象（不复制请求头部）
	 */
	public RequestBody copy() {
		// The copy gets its own maps. Headers stay empty, and parameters are re-added entry by
		// entry, so adding or removing a parameter on one object does not affect the other.
		RequestBody copyObj = new RequestBody();
		copyObj.setCharset(getCharset())
				.setContentType(getContentType())
				.setUrl(getUrl())
				.setMethod(getMethod());

		for (Map.Entry<String, Object> entry : params.entrySet()) {
			copyObj.addParamObj(entry.getKey(), entry.getValue());
		}
		return copyObj;
	}


	public ContentType getContentType() {
		return contentType;
	}

	/**
	 * @param contentType 为null, 保持原先的设置
	 */
	public RequestBody setContentType(ContentType contentType) {
		if (contentType != null) {
			this.contentType = contentType;
		}
		return this;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * 为空时使用默认主机，相对路径拼接在默认主机之后
	 */
	public RequestBody setUrl(String url) {
		if (url == null || url.trim().isEmpty()) {
			url ="http://www.portal.example/";
		} else if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url ="http://www.portal.example/" + url;
		}
		this.url = url;
		return this;
	}

	public HttpMethod getMethod() {
		return method;
	}

	/**
	 * @param method 为null, 保持原先的设置
	 */
	public RequestBody setMethod(HttpMethod method) {
		if (method != null) {
			this.method = method;
		}
		return this;
	}

	/**
	 * 向请求头部添加东西
	 */
	public RequestBody addHeader(String key, String value) {
		if (key != null && !key.trim().isEmpty()) {
			headerMap.put(key, value);
		}
		return this;
	}

	/**
	 * 删除请求头部的某一个值
	 */
	public String removeHeader(String key) {
		String value = "";
		if (key != null && !key.trim().isEmpty()) {
			// A valid key with no header makes HashMap return null, so callers can get either an
			// empty string or null back.
			value = headerMap.remove(key);
		}
		return value;
	}

	/**
	 * 获取请求头部的某一个值
	 */
	public String getHeader(String key) {
		String value = "";
		if (key != null && !key.trim().isEmpty()) {
			value = headerMap.get(key);
		}
		return value;
	}

	/**
	 * 清除所有请求头部
	 */
	public RequestBody clearHeaders() {
		headerMap.clear();
		return this;
	}


	/**
	 * 向请求参数添加东西
	 */
	public RequestBody addParam(String key, String value) {
		return addParamObj(key, value);
	}
	public RequestBody addParam(String key, int value) {
		return addParamObj(key, value);
	}
	public RequestBody addParam(String key, long value) {
		return addParamObj(key, value);
	}
	public RequestBody addParam(String key, float value) {
		return addParamObj(key, value);
	}

	private RequestBody addParamObj(String key, Object value) {
		// Blank keys are dropped silently, a repeated key replaces the earlier value, and int,
		// long and float arguments are stored boxed.
		if (key != null && !key.trim().isEmpty()) {
			params.put(key, value);
		}
		return this;
	}

	/**
	 * 移除某个请求参数
	 */
	public RequestBody removeParam(String key) {
		if (key != null && !key.trim().isEmpty()) {
			params.remove(key);
		}
		return this;
	}

	/**
	 * 清除所有参数
	 */
	public RequestBody clearParams() {
		params.clear();
		return this;
	}

	/**
	 * 请求参数集合key迭代器
	 */
	public Iterator<String> paramKeys(){
		return params.keySet().iterator();
	}

	/**
	 * 请求参数集合value迭代器
	 */
	public Iterator<Object> paramvalues(){
		return params.values().iterator();
	}

	/**
	 * 请求头部集合迭代器
	 */
	public Iterator<String> headerKeys() {
		return headerMap.keySet().iterator();
	}

	/**
	 * 判断请求参数集合中是否已这个参数的key
	 */
	public boolean hasParam(String key){
		// No key check is needed here: blank and null keys are never stored, so they give false.
		return params.containsKey(key);
	}

	/**
	 * 获取请求参数集合中，key对应的value
	 *
	 * @return  key为null或者empty.length==0,则返回一个空字符串“”
	 */
	public Object getValue(String key){
		Object value = "";
		if (key != null && !key.trim().isEmpty()) {
			// A valid key that is absent returns null, not the empty string.
			value = params.get(key);
		}
		return value;
	}

}
