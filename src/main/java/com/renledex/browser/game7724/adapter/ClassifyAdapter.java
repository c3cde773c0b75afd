/*
 * Binds game categories to cells showing an icon, a name and the game count followed by "款".
 * setData swaps in the list and redraws, and before that call getCount reports zero. Each cell
 * shows or hides a gray view depending on where it sits in the list. Cells reuse their inflated
 * views through a ViewHolder stored in the view's tag.
 */
package com.renledex.browser.game7724.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.model.ClassifyModel;
import com.renledex.browser.game7724.utils.DasBitmap;

import java.util.List;

public class ClassifyAdapter extends BaseAdapter {
	private final String TAG = getClass().getSimpleName();
	private Activity mAct;
	private List<ClassifyModel> beans;

	public ClassifyAdapter(Activity act) {
		mAct = act;
	}

	@Override
	public int getCount() {
		return beans != null ? beans.size() : 0;
	}

	@Override
	public ClassifyModel getItem(int position) {
		return beans.get(position);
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
			convertView = LayoutInflater.from(mAct).inflate(
					R.layout.classify_selected, null);
			viewHolder.classify_imageview = ((ImageView) convertView
					.findViewById(R.id.classify_imageview));
			viewHolder.glay_view = convertView.findViewById(R.id.glay_view);
			viewHolder.classify_textview = ((TextView) convertView
					.findViewById(R.id.classify_textview));
			viewHolder.text_num = ((TextView) convertView
					.findViewById(R.id.text_num));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The gray view shows at positions 0, 1, 5, 9 and so on. Position 5 gives (5 - 1) % 4 = 0,
		// so it shows; position 3 gives 2, so it is hidden. GONE has to be set outright because a
		// recycled cell keeps its old visibility.
		if (position == 0) {
			viewHolder.glay_view.setVisibility(View.VISIBLE);
		} else {
			if ((position - 1) % 4 == 0) {
				viewHolder.glay_view.setVisibility(View.VISIBLE);
			} else {
				viewHolder.glay_view.setVisibility(View.GONE);
			}
		}
		viewHolder.classify_textview.setText(beans.get(position).name);
		viewHolder.text_num.setText(beans.get(position).count + "款");
		DasBitmap.getInstance().display(viewHolder.classify_imageview,
				beans.get(position).pic);
		// Logs the name of every cell as it is bound.
		Log.d("ListInner", "getView ListInnerGridView Adapter"
				+ viewHolder.classify_textview.getText());
		return convertView;
	}

	public void setData(List<ClassifyModel> data) {
		beans = data;
		notifyDataSetChanged();
	}

	class ViewHolder {
		public ImageView classify_imageview;
		public TextView classify_textview;
		public TextView text_num;
		public View glay_view;
	}

}
