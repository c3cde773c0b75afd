/*
 * Keeps the full list of values and a filtered list that the dropdown shows. The filter builds
 * matches off the main thread, then publishResults swaps in the new list and notifies the view.
 */
package com.renledex.browser.game7724.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.renledex.browser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestion adapter for the search box. It lists the values that contain the typed text,
 * ignoring case, and stops at maxMatch of them.
 */
public class AutoCompleteAdapter extends BaseAdapter implements Filterable {
	private Context mContext;
	private ArrayList<String> mOriginalValues;
	private int maxMatch;
	/**
	 * Null until the first filter result arrives, so getCount returns 0 until then.
	 */
	private List<String> mObjects;
	private ArrayFilter mFilter;

	public AutoCompleteAdapter(Context context, ArrayList<String> values, int maxMatch) {
		this.mContext = context;
		this.mOriginalValues = values;
		this.maxMatch = maxMatch;
	}

	@Override
	public int getCount() {
		return mObjects == null ? 0 : mObjects.size();
	}

	@Override
	public String getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_autocomplete_itemview, parent, false);
			textView = (TextView) convertView.findViewById(R.id.search_auto_text);
			// The tag holds the text view, so a recycled row skips findViewById.
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
		textView.setText(getItem(position));
		return convertView;
	}

	@Override
	public Filter getFilter() {
		// One filter is created lazily and reused for every query.
		if (mFilter == null) {
			mFilter = new ArrayFilter();
		}
		return mFilter;
	}

	private class ArrayFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			ArrayList<String> newValues = new ArrayList<String>();
			// A null or empty query yields an empty list, not the full one.
			if (mOriginalValues != null && !TextUtils.isEmpty(constraint)) {
				// Despite its name, the query matches anywhere in a value; "ar" matches "Star
				// War".
				String prefixString = constraint.toString().toLowerCase();
				for (String value : mOriginalValues) {
					if (value != null && value.toLowerCase().contains(prefixString)) {
						newValues.add(value);
						// The size is checked after adding, so with maxMatch 5 the loop stops at
						// the fifth match. A maxMatch of 0 or less still keeps the first match.
						if (newValues.size() >= maxMatch) {
							break;
						}
					}
				}
			}
			results.values = newValues;
			results.count = newValues.size();
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			mObjects = (List<String>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				// An empty result is reported as invalidated, not changed.
				notifyDataSetInvalidated();
			}
		}
	}
}
