/*
 * Binds collected games to list rows and keeps a per-row selection flag for batch uncollecting.
 * list and selectList are parallel and must stay the same length: the constructor, addData,
 * removeData and removeSeleteDelete change both together, and a row's flag is read at the same
 * index. In normal mode a row opens the game's detail screen and its button starts play or login;
 * in edit mode taps toggle the row's flag. A long press in either mode reports the game and its
 * position through CancelGame, and each change calls notifyDataSetChanged so all rows rebind.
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

import com.blankj.utilcode.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.utils.NumUtil;

import java.util.ArrayList;
import java.util.List;

public class MyGameListAdapter extends RecyclerView.Adapter<MyGameListAdapter.ItemHolderView> {

    Context mContext;
    /**
     * Holds the caller's list object itself, so addData and removals also change that list.
     */
    List<RecommendationModel> list;
    /**
     * One flag per entry of list, true when the row is selected for deletion.
     */
    List<Boolean> selectList;
    boolean isEdit = false;
    CancelGame mCancelGame;

    /**
     * Leaving edit mode clears every selection, while entering it keeps existing flags; rebinding
     * all rows shows or hides the check icons.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        if (null != selectList) {
            if (!edit) {
                for (int i = 0; i < selectList.size(); i++) {
                    selectList.set(i, false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public interface CancelGame {
        void cancelGame(String gid, String gname, int position);
    }

    public void setmCancelGame(CancelGame mCancelGame) {
        this.mCancelGame = mCancelGame;
    }

    /**
     * list must not be null, since its size is read here; every row starts unselected.
     */
    public MyGameListAdapter(Context mContext, List<RecommendationModel> list) {
        this.mContext = mContext;
        this.list = list;
        selectList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            selectList.add(false);
        }
    }

    /**
     * Adds one false flag per new item so the two lists keep equal length.
     */
    public void addData(List<RecommendationModel> addList) {
        list.addAll(addList);
        for (int i = 0; i < addList.size(); i++) {
            selectList.add(false);
        }
        notifyDataSetChanged();
    }

    public void removeData(int pos) {
        list.remove(pos);
        selectList.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Marks a row as selected without toggling it.
     */
    public void setDeletePosition(int position) {
        selectList.set(position, true);
        notifyDataSetChanged();
    }

    /**
     * Joins the game_id of each selected row with commas and drops the trailing comma. Example:
     * flags true, false, true over ids a, b, c build "a,c," and return "a,c"; with no selection
     * the result is empty.
     */
    public String getSeleteDelete() {
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i)) {
                content.append(list.get(i).game_id).append(",");
            }
        }
        return content.lastIndexOf(",") > 0 ? content.substring(0, content.lastIndexOf(",")) : content.toString();
    }

    /**
     * Stepping i back after a removal rechecks the index the next entry shifted into. Example:
     * flags true, true, false: index 0 is removed, leaving true, false; i returns to 0, that row
     * is removed too, and the last, unselected row stays.
     */
    public void removeSeleteDelete() {
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i)) {
                list.remove(i);
                selectList.remove(i);
                i--;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_game_list_itemview, parent, false);
        return new ItemHolderView(view);
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, final int position) {
        final RecommendationModel data = list.get(position);
        holder.nameText.setText(data.game_name);
        if (!TextUtils.isEmpty(data.ext_tag)) {
            holder.tag_text.setText(StringUtils.toTagSpannableStringBuilder(data.ext_tag));
        } else {
            holder.tag_text.setText("");
        }
        holder.type_text.setText(data.tag + " | " + NumUtil.getMun(data.rand_visits) + "人在玩");
        holder.desc_text.setText(data.short_desc);
        // Loading a null model instead of skipping the load keeps a recycled row from showing an
        // earlier game's logo, and the placeholder is used.
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.img);
        } else {
            Glide.with(mContext).load((String) null).placeholder(R.drawable.ic_default).into(holder.img);
        }
        // position is the index at bind time. Since every change calls notifyDataSetChanged, the
        // listeners are rebuilt and the index matches the row again.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != mCancelGame) {
                    mCancelGame.cancelGame(data.game_id, data.game_name, position);
                }
                return true;
            }
        });
        // Edit mode: the play button is disabled, and both the row and its check icon toggle the
        // same flag.
        if (isEdit) {
            holder.btn_text.setOnClickListener(null);
            holder.deleteSelectImg.setVisibility(View.VISIBLE);
            if (selectList.get(position)) {
                holder.deleteSelectImg.setImageResource(R.drawable.ic_delete_select);
            } else {
                holder.deleteSelectImg.setImageResource(R.drawable.ic_delete_default);
            }
            holder.deleteSelectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectList.set(position, !selectList.get(position));
                    notifyDataSetChanged();
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectList.set(position, !selectList.get(position));
                    notifyDataSetChanged();
                }
            });
        } else {
            // Normal mode: tapping a row opens the detail screen for its game_id.
            holder.deleteSelectImg.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GameDetailActivity.class);
                    intent.putExtra("GID_KEY", data.game_id);
                    mContext.startActivity(intent);
                }
            });
            holder.btn_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a login, the play button opens the login screen instead of starting
                    // the game.
                    if (!UserInfo.isLogin()) {
                        Intent intent = new Intent(mContext, LoginNewActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, GameStartPlayActivity.class);
                        intent.putExtra("game_id", data.game_id);
                        intent.putExtra("IS_SHOW_MAIN_KEY", false);
                        intent.putExtra("SCREEN_ORIENTATION_KEY", data.style);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == list ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView type_text;
        public TextView tag_text;
        public ImageView img;
        public TextView desc_text;
        public TextView btn_text;
        public ImageView deleteSelectImg;

        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            btn_text = (TextView) itemView.findViewById(R.id.btn_text);
            desc_text = (TextView) itemView.findViewById(R.id.desc_text);
            type_text = (TextView) itemView.findViewById(R.id.type_text);
            tag_text = (TextView) itemView.findViewById(R.id.tag_text);
            img = (ImageView) itemView.findViewById(R.id.img);
            deleteSelectImg = (ImageView) itemView.findViewById(R.id.delete_select_img);
        }
    }
}
