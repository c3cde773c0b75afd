/*
 * Feeds a RecyclerView of friend-search results, one row per bean, showing avatar, nickname,
 * level, gender icon and an add-friend button whose icon and label follow the bean's apply status.
 * The screen supplies data through setList or addData and registers click listeners. Each bound
 * row stores its adapter position as the view tag, so a listener can read it and fetch the bean
 * with getData. After a friend request succeeds, setData switches that row to the applied state
 * and redraws only that row.
 */
package com.renledex.browser.newfram.module.red.friend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedFriendRecommentModel;

import java.util.ArrayList;
import java.util.List;

public class RedFriendsSearchAdapter extends RecyclerView.Adapter<RedFriendsSearchAdapter.ItemViewHolder> {
	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * Null until setList, addList or addData runs; getItemCount reports 0 while it is null, and
	 * setData and getData need it set with the index in range.
	 */
	List<RedFriendRecommentModel.DataBean> list;

	View.OnClickListener addClickListener;
	View.OnClickListener detailClickListener;

	public RedFriendsSearchAdapter(Context context) {
		mContext = context;
		layoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Status 1 makes the next bind show the applied icon and label; only this row is redrawn.
	 */
	public void setData(int position) {
		list.get(position).setApply_status(1);
		notifyItemChanged(position);
	}

	public RedFriendRecommentModel.DataBean getData(int position) {
		return list.get(position);
	}

	public void setAddClickListener(View.OnClickListener addClickListener) {
		this.addClickListener = addClickListener;
	}

	public void setDetailClickListener(View.OnClickListener detailClickListener) {
		this.detailClickListener = detailClickListener;
	}

	/**
	 * Swaps in the list reference, then redraws all rows.
	 */
	public void setList(List<RedFriendRecommentModel.DataBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Appends one bean and creates the list on first use, but sends no change notice, so the row
	 * appears only after a later notify such as addData or setList.
	 */
	public void addList(RedFriendRecommentModel.DataBean item) {
		if (this.list == null) {
			this.list = new ArrayList<>();
		}
		this.list.add(item);
	}

	/**
	 * Appends to the held list instead of replacing it, so a list handed in earlier through
	 * setList grows in place.
	 */
	public void addData(List<RedFriendRecommentModel.DataBean> list) {
		if (this.list == null) {
			this.list = new ArrayList<>();
		}
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ItemViewHolder(layoutInflater.inflate(R.layout.red_friends_search_itemview, parent, false));
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		RedFriendRecommentModel.DataBean data = list.get(position);
		if (!TextUtils.isEmpty(data.getHead_img())) {
			Glide.with(mContext).load(data.getHead_img()).placeholder(R.drawable.user_avatar).into(holder.avatarImg);
		} else {
			holder.avatarImg.setImageResource(R.drawable.user_avatar);
		}

		holder.nameText.setText(data.getNickname());
		holder.levelText.setText("等级：" + data.getLevel());
		// Status 0 shows the add button; any other value, such as the 1 written by setData, shows
		// the applied state.
		if (data.getApply_status() == 0) {
			holder.addImg.setImageResource(R.mipmap.ic_red_friend_add);
			holder.addText.setText("加好友");
		} else {
			holder.addImg.setImageResource(R.mipmap.ic_red_friend_add_had);
			holder.addText.setText("已申请");
		}

		// Sex 2 picks the female icon; every other value falls back to male.
		if (data.getSex() == 2) {
			holder.genderImg.setImageResource(R.mipmap.ic_red_friend_female);
		} else {
			holder.genderImg.setImageResource(R.mipmap.ic_red_friend_male);
		}

		// The tag is rewritten on each bind because reused row views would otherwise carry an
		// older position.
		if (detailClickListener != null) {
			holder.itemView.setTag(position);
			holder.itemView.setOnClickListener(detailClickListener);
		}
		if (addClickListener != null) {
			holder.addView.setTag(position);
			holder.addView.setOnClickListener(addClickListener);
		}
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	protected class ItemViewHolder extends RecyclerView.ViewHolder {
		private ImageView avatarImg;
		private TextView nameText;
		private ImageView genderImg;
		private TextView levelText;
		private LinearLayout addView;
		private ImageView addImg;
		private TextView addText;

		public ItemViewHolder(View view) {
			super(view);
			avatarImg = view.findViewById(R.id.avatar_img);
			nameText = view.findViewById(R.id.name_text);
			genderImg = view.findViewById(R.id.gender_img);
			levelText = view.findViewById(R.id.level_text);
			addView = view.findViewById(R.id.add_view);
			addImg = view.findViewById(R.id.add_img);
			addText = view.findViewById(R.id.add_text);
		}
	}
}
