/*
 * RecyclerView adapter that shows at most the first four hot groups from a list the caller owns,
 * each as a background image with the group name. Each bind sizes the image from the screen width,
 * loads the background with Glide when a URL is present, and sets a click that opens
 * TribalGroupDetailActivity with the group id and name. The list is held by reference, not copied,
 * so later changes by the caller show only after the caller notifies the adapter.
 */
package com.renledex.browser.newfram.module.tribal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.newfram.model.HotGroupModel;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;

import java.util.List;

public class MainHotTribalGroupSubAdapter extends RecyclerView.Adapter<MainHotTribalGroupSubAdapter.ItemViewHolder> {
    Context mContext;
    private List<HotGroupModel.DataBean> list;
    public MainHotTribalGroupSubAdapter(Context mContext, List<HotGroupModel.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hot_tribal_group_sub_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final HotGroupModel.DataBean data = list.get(position);
        holder.tv_group_name.setText(data.getGroup_name());
        // Width is half the screen minus 80 pixels and height a quarter of the screen; on a
        // 1080-pixel-wide screen that is 460 by 270. FrameLayout params replace the layout's own,
        // which assumes the image sits in a FrameLayout.
        holder.img.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth() / 2 - 80, ScreenUtils.getScreenWidth() / 4));

        // An empty or null URL skips Glide and sets the default drawable directly, which also
        // clears an image left over from a recycled row.
        if(!TextUtils.isEmpty(data.getGroup_bgimg())){
            Glide.with(mContext)
                    .load(data.getGroup_bgimg())
                    .placeholder(R.drawable.tribal_defult)
                    .error(R.drawable.tribal_defult)
                    .into(holder.img);
        }else{
            holder.img.setImageResource(R.drawable.tribal_defult);
        }
        // data is final so the listener captures this row's own item; each bind replaces the
        // previous listener.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("data.getGroup_id()-------->>",data.getGroup_id());
                Intent intent = new Intent(mContext,TribalGroupDetailActivity.class);
                // Uses the same extras keys as the recommend adapter, so both lists open the
                // detail screen the same way.
                intent.putExtra("group_id",data.getGroup_id());
                intent.putExtra("TITLE_KEY",data.getGroup_name());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives 0; otherwise the size is capped at 4, so 7 items show 4 and 3 items
        // show 3.
        return list != null ? list.size() > 4 ? 4 : list.size() :0;
    }

    /**
     * Looks up the row views once at creation so each bind reuses them.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView tv_group_name;
        private LinearLayout ll_item;

        public ItemViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            tv_group_name = view.findViewById(R.id.tv_group_name);
            ll_item = view.findViewById(R.id.ll_item);
        }
    }
}
