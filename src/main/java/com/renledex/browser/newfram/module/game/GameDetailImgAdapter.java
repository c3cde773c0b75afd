/*
 * Shows a list of game screenshot URLs and sizes each ImageView from the loaded bitmap before
 * displaying it. Each bind first fetches the bitmap at original size through Glide and scales the
 * view to a fraction of the image. It then loads the URL into the view and sets a click that opens
 * PicBrowserActivity with the whole list and the tapped index. Empty URLs get a fixed-size blank
 * placeholder instead.
 */
package com.renledex.browser.newfram.module.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.renledex.browser.R;

import java.util.ArrayList;
import java.util.List;

public class GameDetailImgAdapter extends RecyclerView.Adapter<GameDetailImgAdapter.ItemHolderView> {
    Context mContext;
    List<String> list;
    boolean isLandscape;

    public GameDetailImgAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }


    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_detail_img_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolderView holder, final int position) {

        // Clears any listener left from a recycled row, so a row becomes clickable only after its
        // own bitmap has arrived.
        holder.itemView.setOnClickListener(null);
        if (!TextUtils.isEmpty(list.get(position))) {
            Glide.with(mContext).load(list.get(position)).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                @Override
                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The holder may have been rebound to another item while the bitmap loaded, so
                    // a stale result is dropped to keep it from resizing or wiring the wrong row.
                    if (holder.getAdapterPosition() != position) {
                        return;
                    }
                    int imageWidth = resource.getWidth();
                    int imageHeight = resource.getHeight();

                    // Tall images shrink to a third and others to three quarters, using integer
                    // division. With a 1920px screen the limit is 640, so a 1080x1920 image
                    // becomes 360x640 and a 400x600 image becomes 300x450.
                    if (imageHeight > ScreenUtils.getScreenHeight() / 3) {
                        int height = imageHeight * 1 / 3;
                        int width = imageWidth * 1 / 3;
                        ViewGroup.LayoutParams para = holder.img.getLayoutParams();
                        para.height = height;
                        para.width = width;
                        if (resource.getWidth() >= resource.getHeight()) {
                            isLandscape = true;
                        } else {
                            isLandscape = false;
                        }
                        holder.img.setLayoutParams(para);
                    }else {
                        int height = imageHeight * 3 / 4;
                        int width = imageWidth * 3 / 4;
                        ViewGroup.LayoutParams para = holder.img.getLayoutParams();
                        para.height = height;
                        para.width = width;
                        if (resource.getWidth() >= resource.getHeight()) {
                            isLandscape = true;
                        } else {
                            isLandscape = false;
                        }
                        holder.img.setLayoutParams(para);
                    }

                    // The URL is loaded again, this time straight into the view, after the view's
                    // size has been set.
                    Glide.with(mContext).load(list.get(position)).asBitmap().into(holder.img);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, PicBrowserActivity.class);
                            intent.putStringArrayListExtra("picList", new ArrayList<>(list));
                            intent.putExtra("index", position);
                            // Landscape here means width at least equal to height, so a square
                            // image counts as landscape.
                            intent.putExtra("scape",resource.getWidth() >= resource.getHeight());
                            mContext.startActivity(intent);
                        }
                    });
                }
            });
        } else {
            // Cancels any pending load for this view and clears its image, so a recycled row shows
            // no picture from a previous item.
            Glide.clear(holder.img);
            holder.img.setImageDrawable(null);
            ViewGroup.LayoutParams para = holder.img.getLayoutParams();
            // Converts 120 by 200 dp to pixels, rounded; at density 1.5, 120 gives 180.5, which
            // truncates to 180.
            para.width = (int) (120 * mContext.getResources().getDisplayMetrics().density + 0.5f);
            para.height = (int) (200 * mContext.getResources().getDisplayMetrics().density + 0.5f);
            holder.img.setLayoutParams(para);
        }


    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null?0:list.size();
    }


    public static class ItemHolderView extends RecyclerView.ViewHolder {
        ImageView img;

        public ItemHolderView(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }


}
