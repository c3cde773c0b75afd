package com.renledex.game7724.hezi.business.core;

/**
 * Makes the empty result object that a request's reply is parsed into.
 */
public interface DoHttpStr<T> {
	T createObj();
}
