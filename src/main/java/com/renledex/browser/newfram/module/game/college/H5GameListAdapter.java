/*
 * RecyclerView adapter that lists saved games, with a parallel selectList of flags marking the
 * rows chosen for removal. The constructor, addData, removeData and removeSeleteDelete grow and
 * shrink both lists together, keeping each flag at the same index as its game. In normal mode,
 * tapping a row opens the game's detail screen and the button starts the game, or opens login if
 * no user is signed in. In edit mode, set by setEdit, a tap toggles the row's flag, and
 * getSeleteDelete joins the selected game ids for a batch request. In both modes a long press
 * hands the row to the CancelGame listener.
 */
package com.renledex.browser.newfram.module.game.college;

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
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.game.GameStartPlayActivity;
import com.renledex.browser.newfram.utils.NumUtil;

import java.util.ArrayList;
import java.util.List;

public class H5GameListAdapter extends RecyclerView.Adapter<H5GameListAdapter.ItemHolderView> {
    Context mContext;
    List<RecommendationModel> list;
    /**
     * One flag per row in list, true when that row is chosen for batch removal. It must stay the
     * same length as list, because onBindViewHolder, getSeleteDelete and removeSeleteDelete index
     * both lists with the same position.
     */
    List<Boolean> selectList;
    /**
     * Edit mode shows the selection icon and turns row taps into selection toggles instead of
     * navigation.
     */
    boolean isEdit = false;
    CancelGame mCancelGame;

    /**
     * Leaving edit mode clears every flag, so the next edit session starts with nothing selected;
     * entering edit mode keeps the existing flags. All rows are rebound in both cases so that
     * their icons and click handlers switch over.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        if (selectList != null) {
            if (!edit) {
                for (int i = 0; i < selectList.size(); i++) {
                    selectList.set(i, false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the long-pressed row's game id, name and adapter position.
     */
    public interface CancelGame {
        void cancelGame(String gid, String gname, int position);
    }

    public void setmCancelGame(CancelGame mCancelGame) {
        this.mCancelGame = mCancelGame;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so addData and the remove methods also
     * change the caller's list. It starts with one false flag per initial item.
     */
    public H5GameListAdapter(Context context, List<RecommendationModel> list) {
        mContext = context;
        this.list = list;
        selectList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            selectList.add(false);
        }
    }

    /**
     * Appends the new page to the shared list and adds one false flag per new item, so the new
     * rows start unselected and stay aligned with their flags.
     */
    public void addData(List<RecommendationModel> list) {
        this.list.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            selectList.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the row and its flag at the same index so that later flags stay aligned. The full
     * refresh also rebinds every row, which updates the position captured by each row's listeners.
     */
    public void removeData(int position) {
        list.remove(position);
        selectList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Marks one row as selected; it sets the flag rather than toggling it.
     */
    public void setDeletePosition(int position) {
        selectList.set(position, true);
        notifyDataSetChanged();
    }

    /**
     * Appends each selected row's game_id followed by a comma, in list order, then cuts the text
     * at the last comma. For example, selected ids 12 and 40 give "12,40," and then "12,40". If
     * nothing is selected the result is an empty string.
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
     * Removes every selected row. After each removal i steps back by one, so the element that
     * shifted into slot i is also checked. For example, flags [true, true, false] remove index 0
     * twice and leave only the unselected row.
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

    /**
     * Looks up each child view once per inflated row, so that binding only has to set values.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView btn_text;
        public TextView desc_text;
        public TextView type_text;
        public TextView tag_text;
        public ImageView img;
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

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false as the attach flag because RecyclerView adds the row view to the parent
        // itself.
        return new ItemHolderView(LayoutInflater.from(mContext).
                inflate(R.layout.my_game_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, final int position) {
        // Each bind sets every text and the image, because holders are reused for other rows and
        // would otherwise show old values.
        final RecommendationModel data = list.get(position);
        holder.nameText.setText(data.game_name);
        // Clears the tag text when the row has none, so a reused holder does not keep the previous
        // row's tags.
        if (!TextUtils.isEmpty(data.ext_tag)) {
            holder.tag_text.setText(StringUtils.toTagSpannableStringBuilder(data.ext_tag));
        } else {
            holder.tag_text.setText("");
        }
        // Shows the genre, then the play count formatted by NumUtil.getMun, followed by the
        // Chinese for "people playing".
        holder.type_text.setText(data.tag + " | " + NumUtil.getMun(data.rand_visits) + "人在玩");
        holder.desc_text.setText(data.short_desc);
        // When there is no logo URL, Glide.clear cancels any load still pending for this recycled
        // view before the default image is set. Without it, an earlier row's picture could arrive
        // afterwards and replace the default.
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.img);
        } else {
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }
        // The long-press listener is set in both modes and captures position at bind time.
        // Returning true consumes the event, so no click follows the long press.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mCancelGame != null) {
                    mCancelGame.cancelGame(data.game_id, data.game_name, position);
                }
                return true;
            }
        });
        // In edit mode the icon reflects the row's flag, and both the icon and the whole row
        // toggle that flag; the full refresh then redraws the icon.
        if (isEdit) {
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
            // Normal mode hides the selection icon and replaces the row's toggle listener with
            // navigation.
            holder.deleteSelectImg.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen, passing the game id under GID_KEY.
                    Intent intent = new Intent(mContext, GameDetailActivity.class);
                    intent.putExtra("GID_KEY", data.game_id);
                    mContext.startActivity(intent);
                }
            });
            holder.btn_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starting a game requires a signed-in user; otherwise the login screen opens
                    // instead. The play screen receives the game id, IS_SHOW_MAIN_KEY set to
                    // false, and the game's style as its screen orientation.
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
        // Reports zero rows when list is null.
        return list == null ? 0 : list.size();
    }
}
