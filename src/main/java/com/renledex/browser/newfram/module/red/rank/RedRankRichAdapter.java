/*
 * A RecyclerView adapter that renders ranking rows, each with an avatar, a nickname, a rank shown
 * as a medal or a number, and an amount picked by the type set through setType. Every row uses one
 * layout and one holder. The list is supplied by the constructor, and addData grows it in place.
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

import java.util.List;

public class RedRankRichAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Only the two-argument constructor sets this, so it must be non-null before the adapter is
     * attached or addData is called.
     */
    List<RedRankRichModel.DataBean.RanklistBean> list;
    private LayoutInflater layoutInflater;
    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_HEADER = TYPE_ITEM_NORMAL + 1;
    /**
     * Picks the amount column: 2 shows the money amount and any other value, including the default
     * 0, shows gold.
     */
    int type;

    public RedRankRichAdapter(Context mContext) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    public RedRankRichAdapter(Context mContext, List<RedRankRichModel.DataBean.RanklistBean> dataList) {
        this.mContext = mContext;
        this.list = dataList;
        layoutInflater = LayoutInflater.from(mContext);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Appends to the same list object that was passed to the constructor, then redraws every row.
     */
    public void addData(List<RedRankRichModel.DataBean.RanklistBean> dataList) {
        list.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout whatever viewType is passed in.
        return new ItemViewHolder(layoutInflater.inflate(R.layout.red_rank_rich_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ItemViewHolder.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        RedRankRichModel.DataBean.RanklistBean data = list.get(position);

        // The default avatar is set explicitly because recycled holders would otherwise keep the
        // previous row's image.
        if (!TextUtils.isEmpty(data.getHeam_img())) {
            Glide.with(mContext).load(data.getHeam_img()).into(itemViewHolder.userImg);
        } else {
            itemViewHolder.userImg.setImageResource(R.drawable.user_avatar);
        }
        itemViewHolder.nicknameText.setText(data.getNickname());

        // The first three positions get medal images and hide the number. From position 3 on, the
        // number is position plus one, so position 3 shows "4". INVISIBLE keeps the image's space
        // in the layout.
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
            itemViewHolder.rankText.setText((position + 1) + "");
        }
        itemViewHolder.nicknameText.setText(data.getNickname());

        // The amount is set on every bind, so a recycled row never keeps the previous row's value.
        if (type == 2) {
            itemViewHolder.numText.setText(data.getMoney_amount());
        } else {
            itemViewHolder.numText.setText(data.getGold_amount());
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    protected class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View headView) {
            super(headView);
        }
    }

    /**
     * Caches the row's child views so onBindViewHolder does not look them up again on each bind.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView rankImg;
        private TextView rankText;
        private RoundedImageView userImg;
        private TextView nicknameText;
        private TextView numText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rankImg = (ImageView) itemView.findViewById(R.id.rank_img);
            rankText = (TextView) itemView.findViewById(R.id.rank_text);
            userImg = (RoundedImageView) itemView.findViewById(R.id.user_img);
            nicknameText = (TextView) itemView.findViewById(R.id.nickname_text);
            numText = (TextView) itemView.findViewById(R.id.num_text);
        }
    }

}
