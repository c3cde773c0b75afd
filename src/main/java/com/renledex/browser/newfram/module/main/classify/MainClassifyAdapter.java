/*
 * Binds a list of ClassifyModel entries to rows that show an image, a name and a count. Tapping a
 * row opens ClassifyListActivity for that entry, with the same title and id extras
 * MainClassifyActivity uses. Images load through Glide from each entry's pic, and a top view in
 * the row shows only at selected positions.
 */
package com.renledex.browser.newfram.module.main.classify;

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
import com.renledex.browser.game7724.model.ClassifyModel;

import java.util.List;

public class MainClassifyAdapter extends RecyclerView.Adapter<MainClassifyAdapter.ItemHolderView> {
    Context mContext;
    /**
     * The list is kept as passed in; a null list shows as zero rows.
     */
    List<ClassifyModel> model;

    public MainClassifyAdapter(Context mContext, List<ClassifyModel> model) {
        this.mContext = mContext;
        this.model = model;
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.main_classify_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        // Declared final because the click listener below captures it, so each bound row opens the
        // entry it currently shows.
        final ClassifyModel data = model.get(position);
        // An empty pic skips the load and puts back the layout's default image.
        if (!TextUtils.isEmpty(data.pic)) {
            Glide.with(mContext)
                    .load(data.pic)
                    .into(holder.img);
        } else {
            // Clearing first cancels any Glide request still pending for this recycled ImageView,
            // so an older image cannot land on top of the default one.
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }
        // The top view shows at position 1 and at every multiple of 4, including 0. So positions
        // 0, 1, 4 and 8 show it, while 2, 3, 5, 6 and 7 do not. Both branches set visibility
        // because rows are recycled.
        if (position==1||position%4==0) {
            holder.topView.setVisibility(View.VISIBLE);
        } else {
            holder.topView.setVisibility(View.GONE);
        }

        holder.nameText.setText(data.name);
        // The count is followed by a fixed suffix string.
        holder.countText.setText(data.count +" 款");
        // The listener is replaced on every bind, so a recycled row never keeps the previous
        // entry's target.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, ClassifyListActivity.class);
                intent.putExtra("TITLE_KEY",data.name);
                intent.putExtra("ID_KEY", data.id);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return model == null ? 0 : model.size();
    }

    /**
     * Looks up the row's views once, when the row is inflated, so that binding only sets their
     * content.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {
        View contentView;
        View topView;
        ImageView img;
        TextView nameText,countText;
        public ItemHolderView(View itemView) {
            super(itemView);
            contentView=itemView.findViewById(R.id.main_classify_list_view);
            topView=itemView.findViewById(R.id.main_classify_list_top_view);
            img = (ImageView) itemView.findViewById(R.id.main_classify_list_img);
            nameText = (TextView) itemView.findViewById(R.id.main_classify_list_name_text);
            countText = (TextView) itemView.findViewById(R.id.main_classify_list_count_text);
        }
    }

}
