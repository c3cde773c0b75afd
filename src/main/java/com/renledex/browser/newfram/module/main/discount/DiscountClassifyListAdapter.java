/*
 * Binds a list of RecommendationModel entries to rows that show the game's name, tags, category
 * with player count, description and logo. The fragment creates the adapter with a first page and
 * calls addData for later pages. Tapping a row opens DiscountGameDetailActivity with the game id.
 * The row's button sends logged-out users to the login screen and otherwise shows a toast.
 */
package com.renledex.browser.newfram.module.main.discount;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.utils.NumUtil;

import java.util.List;

/**
 * 折扣分类列表适配器
 */

public class DiscountClassifyListAdapter extends RecyclerView.Adapter<DiscountClassifyListAdapter.ItemHolderView> {

    Context mContext;
    List<RecommendationModel> list;

    /**
     * Keeps the given list object itself, so addData later grows that same list.
     */
    public DiscountClassifyListAdapter(Context mContext, List<RecommendationModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Appends the new items and redraws every row. The held list must be non-null here, since only
     * getItemCount guards against null.
     */
    public void addData(List<RecommendationModel> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public DiscountClassifyListAdapter .ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DiscountClassifyListAdapter .ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_discount_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(DiscountClassifyListAdapter.ItemHolderView holder, int position) {
        final RecommendationModel data = list.get(position);
        holder.nameText.setText(data.game_name);
        holder.nameText.setText(data.game_name);
        // Rows are recycled, so the tag text is cleared when a game has none; otherwise tags from
        // a game shown earlier in this row would remain.
        if(!TextUtils.isEmpty(data.ext_tag)) {
            holder.tag_text.setText(StringUtils.toTagSpannableStringBuilder(data.ext_tag));
        }else {
            holder.tag_text.setText("");
        }
        // Joins the category tag, a separator and the visit count as formatted by NumUtil.getMun,
        // followed by the people-playing suffix.
        holder.type_text.setText(data.tag+" | "+NumUtil.getMun(data.rand_visits)+"人在玩");
        holder.desc_text.setText(data.short_desc);

        // With no logo URL, any Glide load still pending on this recycled view is cleared before
        // the default image is set, so a late load for an earlier row cannot overwrite it.
        if (!TextUtils.isEmpty(data.getGame_logo()))
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.img);
        else {
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }
        // Listeners are set on every bind and capture this position's data, replacing those from
        // the row's previous use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DiscountGameDetailActivity.class);
                intent.putExtra(DiscountGameDetailActivity.GID_KEY, data.game_id);
                mContext.startActivity(intent);
            }
        });


        holder.btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mContext, LoginNewActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext,"开始下载----",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Reports zero rows when the adapter was constructed with a null list.
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView tag_text;
        public TextView type_text;
        public TextView desc_text;
        public TextView btn_text;

        public ImageView img;

        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            btn_text = (TextView) itemView.findViewById(R.id.btn_text);
            desc_text = (TextView) itemView.findViewById(R.id.desc_text);
            type_text = (TextView)itemView.findViewById(R.id.type_text);
            tag_text = (TextView) itemView.findViewById(R.id.tag_text);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }

}
