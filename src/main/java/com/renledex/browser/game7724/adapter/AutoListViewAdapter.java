/*
 * Binds a list of recommended games to rows showing a logo, name, type, red visit count and up to
 * three tag chips. Each row also has a button that starts the game through StartGameActivityUtils.
 * setData swaps in a new list reference and asks the list to redraw. Until it is first called the
 * list is null and getCount reports zero rows. Rows reuse views they inflated earlier, through a
 * ViewHolder kept in the view's tag.
 */
package com.renledex.browser.game7724.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.utils.DasBitmap;
import com.renledex.browser.game7724.utils.StartGameActivityUtils;

import java.util.List;

public class AutoListViewAdapter extends BaseAdapter {

	private final String TAG = getClass().getSimpleName();
	private Activity mAct;
	/**
	 * Null until setData, so getItem and getView depend on setData having been called first.
	 */
	private List<RecommendationModel> beans;

	public AutoListViewAdapter(Activity act) {
		mAct = act;
	}

	@Override
	public int getCount() {
		return beans != null ? beans.size() : 0;
	}

	@Override
	public RecommendationModel getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The first use inflates the row and caches its child lookups in the tag; recycled rows
		// skip the findViewById calls.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mAct).inflate(
					R.layout.adapter_item_my, null);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.gamelist_title_imageview);
			viewHolder.nameTextView = (TextView) convertView
					.findViewById(R.id.gamelist_title_textview);
			viewHolder.category_layout = (LinearLayout) convertView
					.findViewById(R.id.category_layout);
			viewHolder.zhuanban_textview = (TextView) convertView
					.findViewById(R.id.zhuanban_textview);
			viewHolder.renqiTextView = (TextView) convertView
					.findViewById(R.id.renqi_textview);
			viewHolder.adapter_item_my_button = (ImageView) convertView
					.findViewById(R.id.adapter_item_my_button);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DasBitmap.getInstance().display(viewHolder.iconView,
				beans.get(position).game_logo);
		viewHolder.nameTextView.setText(beans.get(position).game_name);
		viewHolder.zhuanban_textview.setText(beans.get(position).game_type);
		// Html.fromHtml renders the label plainly and the visit count in red.
		viewHolder.renqiTextView.setText(Html.fromHtml("人气:<font color='red'>"
				+ beans.get(position).rand_visits + "</font>"));

		// initTag removes old chips first, so a recycled row does not keep the previous row's
		// tags.
		initTag(beans.get(position), viewHolder.category_layout);
		// A new listener is set on every bind and captures this position, so a recycled button
		// starts the game now shown in its row.
		viewHolder.adapter_item_my_button
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						RecommendationModel recommendationModel = beans
								.get(position);
						StartGameActivityUtils.jump2GamePlay(mAct,
								recommendationModel);
					}
				});
		return convertView;
	}

	/**
	 * Keeps the given list itself rather than a copy, and passing null empties the view.
	 */
	public void setData(List<RecommendationModel> data) {
		beans = data;
		notifyDataSetChanged();
	}

	class ViewHolder {
		public ImageView adapter_item_my_button;
		public ImageView iconView;
		public TextView nameTextView;
		public TextView zhuanban_textview;
		public TextView renqiTextView;
		public LinearLayout category_layout;
	}

	/**
	 * Shows at most the first three comma-separated tags and skips blank ones. For "a, ,b,c" it
	 * checks "a", " " and "b" and shows a and b. Rows whose tag is empty show no tags.
	 */
	private void initTag(RecommendationModel recommendationModel,
			LinearLayout linearLayout) {
		linearLayout.removeAllViews();
		if (!TextUtils.isEmpty(recommendationModel.tag)) {
			LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			String[] tags = recommendationModel.tag.split(",");
			int length = tags.length > 3 ? 3 : tags.length;
			for (int i = 0; i < length; i++) {
				if (!TextUtils.isEmpty(tags[i].trim())) {
					margin = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					Button button = (Button) LayoutInflater.from(mAct).inflate(
							R.layout.hot_search_button, null);
					// The first chip has no margin and no left padding; later chips get 5 on both
					// sides.
					if (i == 0) {
						margin.setMargins(0, 0, 0, 0);
						button.setPadding(0, 5, 5, 5);
					} else {
						margin.setMargins(5, 0, 5, 0);
						button.setPadding(5, 5, 5, 5);
					}
					button.setTextColor(mAct.getResources().getColor(
							R.color.tag_color));
					button.setTextSize(11);
					button.setBackgroundResource(R.drawable.tag);
					button.setText(tags[i]);
					// Not focusable and not clickable, so the chips do not take taps or focus away
					// from the row.
					button.setFocusable(false);
					button.setClickable(false);
					linearLayout.addView(button, margin);
				}
			}
		}
	}
}
