/*
 * Pager adapter base type whose subclasses receive their items through setData.
 */
package com.renledex.browser.game7724.adapter;

import android.support.v4.view.PagerAdapter;

import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {

	public abstract void setData(List<T> beans);
}
