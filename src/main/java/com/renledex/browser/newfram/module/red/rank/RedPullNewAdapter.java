/*
 * Shows an invitation ranking list followed by one footer row. getItemCount adds one to the list
 * size and getItemViewType marks the last position as the footer, so onCreateViewHolder inflates
 * the footer layout there and the item layout elsewhere. onBindViewHolder then branches on the
 * holder class. Items show avatar, reward image, nickname, invite count and a rank badge, while
 * the footer gets a group-join click and an optional listener from setOnClickListener.
 */
package com.renledex.browser.newfram.module.red.rank;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedRankRichModel;
import com.renledex.browser.newfram.utils.QQUtil;

import java.util.ArrayList;
import java.util.List;

public class RedPullNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	private LayoutInflater layoutInflater;
	List<RedRankRichModel.DataBean.RanklistBean> list;
	View.OnClickListener onClickListener;
	/**
	 * Only the two codes' difference matters: getItemViewType returns one of them and
	 * onCreateViewHolder compares against the footer code.
	 */
	private int TYPE_ITEM_NORMAL = 1000;
	private int TYPE_ITEM_FOOT = TYPE_ITEM_NORMAL + 1;


	public RedPullNewAdapter(Context context) {
		mContext = context;
		layoutInflater = LayoutInflater.from(mContext);
	}

	public RedPullNewAdapter(Context context, List<RedRankRichModel.DataBean.RanklistBean> list) {
		super();
		mContext = context;
		this.list = list;
		layoutInflater = LayoutInflater.from(mContext);
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * Appending keeps the footer last: a list of 5 becomes 5 item rows plus the footer at position
	 * 5.
	 */
	public void addData(List<RedRankRichModel.DataBean.RanklistBean> list) {
		if (this.list == null) {
			this.list = new ArrayList<>();
		}
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return viewType == TYPE_ITEM_FOOT ?
				new FootViewHolder(layoutInflater.inflate(R.layout.red_rank_pull_new_footview, parent, false))
				: new ItemViewHolder(layoutInflater.inflate(R.layout.red_rank_pull_new_itemview, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ItemViewHolder) {
			ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
			RedRankRichModel.DataBean.RanklistBean data = list.get(position);

			// Empty URLs fall back to local drawables, so a reused row never keeps the previous
			// bean's picture.
			if (!TextUtils.isEmpty(data.getHeam_img())) {
				Glide.with(mContext).load(data.getHeam_img()).into(itemViewHolder.userImg);
			} else {
				itemViewHolder.userImg.setImageResource(R.drawable.user_avatar);
			}
			if (!TextUtils.isEmpty(data.getAward_img())) {
				Glide.with(mContext).load(data.getAward_img()).into(itemViewHolder.rewardImg);
			} else {
				itemViewHolder.rewardImg.setImageResource(R.drawable.ic_default);
			}

			itemViewHolder.nicknameText.setText(data.getNickname());
			// Positions 0 to 2 show medal images and hide the text; later rows make the image
			// INVISIBLE, which keeps its layout space, and show position + 1, so position 3 reads
			// 4.
			if (position == 0) {
				itemViewHolder.rankImg.setVisibility(View.VISIBLE);
				itemViewHolder.rankImg.setImageResource(R.mipmap.ic_rank_1);
				itemViewHolder.rankText.setVisibility(View.GONE);
			} else if (position == 1) {
				itemViewHolder.rankImg.setVisibility(View.VISIBLE);
				itemViewHolder.rankImg.setImageResource(R.mipmap.ic_rank_2);
				itemViewHolder.rankText.setVisibility(View.GONE);
			} else if (position == 2) {
				itemViewHolder.rankImg.setVisibility(View.VISIBLE);
				itemViewHolder.rankImg.setImageResource(R.mipmap.ic_rank_3);
				itemViewHolder.rankText.setVisibility(View.GONE);
			} else {
				itemViewHolder.rankImg.setVisibility(View.INVISIBLE);
				itemViewHolder.rankText.setVisibility(View.VISIBLE);
				itemViewHolder.rankText.setText("" + (position + 1));
			}

			itemViewHolder.nicknameText.setText(data.getNickname());
			itemViewHolder.numText.setText(data.getInvite_num());
		} else if (holder instanceof FootViewHolder) {
			FootViewHolder footViewHolder = (FootViewHolder) holder;
			// Reattached on each footer bind; calls QQUtil.joinQQGroup with a fixed key string.
			footViewHolder.qqGroupView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					QQUtil.joinQQGroup(mContext, "hrZCWtGnY8ZPfzVIo6HHpKAR3hYB0H8b");
				}
			});
			if(onClickListener!=null){
				footViewHolder.contentView.setOnClickListener(onClickListener);
			}
		}
	}

	@Override
	public int getItemCount() {
		// A null list still yields 1, so the footer shows alone at position 0 and binding never
		// reaches list.get.
		return list == null ? 1 : list.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Uses the live count, so 3 items give a count of 4 and the footer at position 3.
		return position == getItemCount() - 1 ? TYPE_ITEM_FOOT : TYPE_ITEM_NORMAL;
	}

	protected class ItemViewHolder extends RecyclerView.ViewHolder {
		private ImageView rankImg;
		private TextView rankText;
		private RoundedImageView userImg;
		private TextView nicknameText;
		private TextView numText;
		private ImageView rewardImg;

		public ItemViewHolder(View view) {
			super(view);
			rankImg = view.findViewById(R.id.rank_img);
			rankText = view.findViewById(R.id.rank_text);
			userImg = view.findViewById(R.id.user_img);
			nicknameText = view.findViewById(R.id.nickname_text);
			numText = view.findViewById(R.id.num_text);
			rewardImg = view.findViewById(R.id.reward_img);
		}
	}

	protected class FootViewHolder extends RecyclerView.ViewHolder {
		View qqGroupView;
		View contentView;

		public FootViewHolder(View itemView) {
			super(itemView);
			qqGroupView = itemView.findViewById(R.id.qq_group_view);
			contentView = itemView.findViewById(R.id.content_view);
		}
	}
}
