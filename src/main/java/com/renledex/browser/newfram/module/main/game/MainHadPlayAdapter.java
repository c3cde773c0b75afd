/*
 * Shows recently played games as a RecyclerView of logo images that Glide loads from
 * RecommendationModel entries. Tapping an item sends a logged-out user to LoginNewActivity and a
 * logged-in user to GameStartPlayActivity. A long press goes to an optional
 * MyItemLongClickListener, which each holder captures when it is created.
 */
package com.renledex.browser.newfram.module.main.game;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.db.DBManager;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.module.game.GameStartPlayActivity;

import java.util.List;

public class MainHadPlayAdapter extends RecyclerView.Adapter<MainHadPlayAdapter.ItemHolderView> {
    Context mContext;
    /**
     * May be null; getItemCount then reports zero rows. The adapter keeps the caller's list by
     * reference rather than copying it.
     */
    List<RecommendationModel> list;
    // 长按事件回调接口
    public interface MyItemLongClickListener {
        public void onItemClick(View view , int position);
    }
    // 长按事件回调对象
    private MyItemLongClickListener mItemClickListener;
    DBManager mgr;
    public MainHadPlayAdapter(Context context, List<RecommendationModel> list){
        this.mContext = context;
        this.list = list;
        mgr = new DBManager(mContext);
    }

    /**
     * Replaces the list reference and redraws every row; later edits to the same list show only
     * after another notify call.
     */
    public void setList(List<RecommendationModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed, so the layout_ attributes on the item's root in XML are not
        // applied.
        View view = View.inflate(mContext, R.layout.main_had_play_list_itemview, null);
        // The listener is read here, at holder creation, not at bind time.
        return new MainHadPlayAdapter.ItemHolderView(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        final RecommendationModel data = list.get(position);
        // An empty logo loads a null model, which clears the image a recycled holder showed before.
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo()).into(holder.img);
        } else {
            Glide.with(mContext).load((String) null).into(holder.img);
        }

        // The listener is set on every bind so that it captures the data of the row now shown in
        // this recycled holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time, so a user who signs in later reaches the game
                // without a rebind.
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mContext, LoginNewActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, GameStartPlayActivity.class);
                    intent.putExtra("game_id", data.game_id);
                    intent.putExtra("IS_SHOW_MAIN_KEY", false);
                    // data.style is passed unchanged as the orientation extra.
                    intent.putExtra("SCREEN_ORIENTATION_KEY", data.style);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Only the long-press handling lives in the holder; tap handling is attached per bind by the
     * adapter.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        private MainHadPlayAdapter.MyItemLongClickListener mListener;
        public ImageView img;

        public ItemHolderView(View itemView, MainHadPlayAdapter.MyItemLongClickListener myItemClickListener) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            this.mListener = myItemClickListener;
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            if(mListener != null){
                // Reports the holder's position at the moment of the press, not the position it
                // was bound at.
                mListener.onItemClick(v,getPosition());
            }
            // Returning true consumes the long press, so the tap listener does not also fire on
            // release.
            return true;
        }
    }


    // 设置长按事件回调
    public void setItemLongClickListener(MyItemLongClickListener myItemClickListener){
        // Affects only holders created after this call; holders that already exist keep the
        // listener they were given.
        mItemClickListener = myItemClickListener;
    }
}
