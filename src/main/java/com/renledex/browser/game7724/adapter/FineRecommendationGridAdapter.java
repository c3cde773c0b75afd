/*
 * Grid adapter for recommended games, showing a rounded logo, a star score, a type badge, the type
 * text, a shortened name and the visit count. The item list starts empty and is never null.
 * setData appends new entries, or replaces the list when isRefreshTop is true. Cells reuse views
 * through a static ViewHolder kept in the view's tag.
 */
package com.renledex.browser.game7724.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.DasBitmap;
import com.renledex.browser.game7724.utils.ResourceUtils;
import com.renledex.browser.game7724.widget.ScoreView;

import java.util.ArrayList;
import java.util.List;

public class FineRecommendationGridAdapter extends BaseAdapter {

	/**
	 * Starts empty, so getCount is 0 before any data arrives.
	 */
	private ArrayList<RecommendationModel> items = new ArrayList<RecommendationModel>();
	private Context mContext;

	public FineRecommendationGridAdapter(Context mAct) {
		this.mContext = mAct;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_inner_grid_item, null);
			viewHolder.nameTextView = (TextView) convertView
					.findViewById(R.id.adapter_inner_griditem_textview);
			viewHolder.icon_type = (Button) convertView
					.findViewById(R.id.icon_type);
			viewHolder.iconView = (RoundedImageView) convertView
					.findViewById(R.id.gift_adapter_inner_griditem_imageview);
			viewHolder.game_type = (TextView) convertView
					.findViewById(R.id.game_type);
			viewHolder.scoreView = (ScoreView) convertView
					.findViewById(R.id.score);
			viewHolder.syTextView = (TextView) convertView
					.findViewById(R.id.gift_adapter_inner_sy_textView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Removes every '0' before parsing. "40" becomes 4 and "4.5" stays 4.5. A level that leaves
		// nothing to parse shows no stars.
        try {
			Float score =new Float(items.get(position).getStar_level().replace("0", ""));
			viewHolder.scoreView.setScore(score);
		} catch (Exception e) {
			viewHolder.scoreView.setScore(0);
			e.printStackTrace();
		}
		// The badge's background and text both come from the item's type through ResourceUtils.
		viewHolder.icon_type.setBackgroundResource(ResourceUtils.getDrawable(
				mContext, items.get(position).type));
		viewHolder.icon_type.setText(ResourceUtils
				.getTextResource(items.get(position).type));
		viewHolder.game_type.setText(items.get(position).game_type);
		// The name goes through CommonUtils.subStringOfTextView with a length argument of 5.
		viewHolder.nameTextView.setText(CommonUtils.subStringOfTextView(items
				.get(position).game_name, 5));
		viewHolder.syTextView.setText(Html.fromHtml("人气:<font Color=#ff0d00>"
				+ items.get(position).rand_visits + "</font>"));
		DasBitmap.getInstance().display(viewHolder.iconView,
				items.get(position).game_logo);
		return convertView;
	}

	static class ViewHolder {
		private TextView game_type;
		public Button icon_type;
		public RoundedImageView iconView;
		private TextView nameTextView;
		public TextView syTextView;
		public ScoreView scoreView;
	}

	/**
	 * With 10 items, appending 10 gives 20, while a refresh with 10 gives 10. beans must not be
	 * null, because addAll reads it.
	 */
	public void setData(boolean isRefreshTop, List<RecommendationModel> beans) {
		if (isRefreshTop) {
			items.clear();
		}
		items.addAll(beans);
		Log.d("ListInnerGridViewAdapter", "setData " + items.size());
		notifyDataSetChanged();
	}

}
