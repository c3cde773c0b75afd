/*
 * Lists game strategy articles, each row showing a title, a publish time string and a cover image,
 * and opens StrategyDetailActivity for the tapped article. The list passed in is kept as the
 * backing store: addData appends to it and redraws the whole list, while binding reads each row
 * from it by position and wires the row's click to that row's data.
 */
package com.renledex.browser.newfram.module.game;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.GameStrategyModel;

import java.util.List;

/** * 游戏攻略列表 适配器 */

public class GameStrategyAdapter extends RecyclerView.Adapter<GameStrategyAdapter.ItemHolderView> {

    Context mContext;
    List<GameStrategyModel.DataBean> list;
    int type = 0;

    public GameStrategyAdapter(Context context, List<GameStrategyModel.DataBean> data) {
        mContext = context;
        list = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void addData(List<GameStrategyModel.DataBean> list) {
        this.list.addAll(list);
        // Redraws every row, since the range that was appended is not tracked.
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_strategy_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holderView, final int position) {
        final GameStrategyModel.DataBean data = list.get(position);
        holderView.titleText.setText(data.getTitle());
        holderView.datetimeText.setText(data.getPublictime_str());
        if(!TextUtils.isEmpty(data.getImage())){
            // The default drawable shows while the cover loads.
            Glide.with(mContext).load(data.getImage())
                    .placeholder(R.drawable.lunb_default).into(holderView.img);
        }else{
            // Clearing cancels any load still pending on this recycled view, so an earlier row's
            // cover cannot replace the default.
            Glide.clear(holderView.img);
            holderView.img.setImageResource(R.drawable.lunb_default);
        }

        // A new listener is set on each bind, so a recycled row opens the article it now shows.
        holderView.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StrategyDetailActivity.class);
                // The detail screen receives the article id under the extra name KEY.
                intent.putExtra("KEY",data.getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView titleText,datetimeText;
        public ImageView img;

        public ItemHolderView(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.title_Text);
            datetimeText = (TextView) view.findViewById(R.id.datetime_Text);
            img=(ImageView) view.findViewById(R.id.img);
        }
    }

}
