/*
 * Shows the attached feedback pictures in a row followed by one extra add cell. Paths given to
 * addData are loaded with Glide; the cell after the last path shows the add icon and carries the
 * listener from setL, which is how the activity starts a pick. getFiles turns the stored paths
 * into File objects for upload.
 */
package com.renledex.browser.newfram.module.main.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.utils.FileUtils;
import com.bumptech.glide.Glide;
import com.renledex.browser.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomerFeedbackAdapter extends RecyclerView.Adapter<CustomerFeedbackAdapter.ItemHolderView> {

    /**
     * 数据
     */
    List<String> list;

    Context mContext;

    public CustomerFeedbackAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is created on the first add, so it is null until then; getItemCount,
     * onBindViewHolder and getFiles all allow for that.
     */
    public void addData(String imgUrl) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(imgUrl);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        if (null != list) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Deletes the file of each stored path on a background thread; the paths stay in the list.
     */
    public void deleteAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        FileUtils.deleteFile(list.get(i));
                    }
                }
            }
        }).start();
    }

    View.OnClickListener l;


    /**
     * Only the add cell uses this listener, and it is read on every bind, so set it before the
     * adapter is attached.
     */
    public void setL(View.OnClickListener l) {
        this.l = l;
    }


    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).
                inflate(R.layout.customer_feedback_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        // Positions below the list size are pictures and the last position is the add cell. The
        // listener is cleared on picture cells because a recycled view may still carry the add
        // cell's listener.
        if (list != null && position < list.size()) {
            holder.img.setOnClickListener(null);
            Glide.with(mContext).load(list.get(position)).into(holder.img);
        } else {
            holder.img.setOnClickListener(l);
            holder.img.setImageResource(R.drawable.ic_add_pic);
        }

    }

    /**
     * Returns null rather than an empty list when nothing was added; paths for which FileUtils
     * gives no File are skipped.
     */
    public List<File> getFiles() {
        List<File> files = null;
        if (list != null && !list.isEmpty()) {
            files = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                File temp = FileUtils.getFileByPath(list.get(i));
                if (temp != null) {
                    files.add(temp);
                }
            }
        }
        return files;
    }

    @Override
    public int getItemCount() {
        // One more than the number of pictures, for the add cell: none gives 1, three give 4.
        return list == null ? 1 : list.size() + 1;
    }


    public static class ItemHolderView extends RecyclerView.ViewHolder {

        ImageView img;

        public ItemHolderView(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }

}
