/*
 * Shows a list of past search terms given through setData. A row tap passes that row's term to the
 * listener, if one is set at that moment.
 */
package com.renledex.browser.game7724.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.widget.HotSearchView;

import java.util.List;

/**
 * Rows of past search terms. Tapping a row hands its term to the listener.
 */
public class SearchHisAdapter extends BaseAdapter {
	private Activity mAct;
	/**
	 * Null until setData is called, so getCount returns 0.
	 */
	private List<String> beans;
	private HotSearchView.SearchHisListener searchHisListener;

	public SearchHisAdapter(Activity act) {
		mAct = act;
	}

	public void setData(List<String> beans) {
		// The list is held by reference, and notifying redraws the rows from it.
		this.beans = beans;
		notifyDataSetChanged();
	}

	public void setSearchHisListenter(HotSearchView.SearchHisListener searchHisListener) {
		this.searchHisListener = searchHisListener;
	}

	@Override
	public int getCount() {
		return beans != null ? beans.size() : 0;
	}

	@Override
	public String getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			convertView = LayoutInflater.from(mAct).inflate(R.layout.search_history_list_itemview, parent, false);
			textView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
		// Final, so the click listener captures this row's term. The listener is replaced on each
		// bind, so a recycled row reports its current term.
		final String key = getItem(position);
		textView.setText(key);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked at click time, so a listener set after the rows are drawn still works.
				if (searchHisListener != null) {
					searchHisListener.onButtonItemClick(key);
				}
			}
		});
		return convertView;
	}
}
