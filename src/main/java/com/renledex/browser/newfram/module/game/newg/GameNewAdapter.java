/*
 * Flattens two lists into one RecyclerView sequence: an optional soonList section and then the
 * list section, each led by a header row that exists only when its list is non-empty.
 * getItemCount, getItemViewType and the two position lookups all rely on the same offsets, so they
 * must change together. soonList rows open a details screen. List rows do the same and also carry
 * a button that starts play when the user is logged in and opens login otherwise.
 */
package com.renledex.browser.newfram.module.game.newg;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.renledex.browser.newfram.model.GameNewModel;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.game.GameStartPlayActivity;
import com.renledex.browser.newfram.utils.NumUtil;

import java.util.List;

public class GameNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    List<RecommendationModel> list;
    List<GameNewModel.DataBean> soonList;


    /**
     * Three distinct view type ids, returned by getItemViewType and checked in onCreateViewHolder.
     */
    private int TYPE_ITEM_HEADER = 1000;
    private int TYPE_ITEM_GAME_PREVIEW = TYPE_ITEM_HEADER+1;
    private int TYPE_ITEM_GAME = TYPE_ITEM_GAME_PREVIEW+1;

    public GameNewAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends into the list object last given to setList, so that list is changed in place. A
     * page that comes before any setList (a next page asked for while the upcoming games filled
     * the screen) is adopted as the list.
     */
    public void addData(List<RecommendationModel> list1){
        if (this.list == null) {
            this.list = list1;
        } else {
            this.list.addAll(list1);
        }
        notifyDataSetChanged();
    }
    /**
     * The whole set is notified because replacing either list shifts every header and row
     * position.
     */
    public void setList(List<RecommendationModel> list1){
        this.list = list1;
        notifyDataSetChanged();
    }

    /**
     * With S items here, every list row sits S + 1 positions lower, so the entire set is
     * refreshed.
     */
    public void setSoonList(List<GameNewModel.DataBean> list1){
        this.soonList= list1;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two checked here builds a list-row holder.
        return viewType == TYPE_ITEM_HEADER
                ?
                new ItemHeaderHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_service_layout_sticky_header_view,parent,false))
                :
                (viewType == TYPE_ITEM_GAME_PREVIEW ?
                        new PreviewItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_new_preview_list_itemview,parent,false))
                        :
                        new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_rank_comment_list_itemview,parent,false))
                )
                ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Binding switches on the holder class, which follows the type returned by
        // getItemViewType.
        if (holder instanceof ItemHeaderHolderView) {
            ItemHeaderHolderView holderView = (ItemHeaderHolderView) holder;
            // Position 0 gets the soonList title only when soonList has items; otherwise position
            // 0 heads the list section. The header at S + 1 always gets the list title.
            if(position == 0){
                if(soonList!=null&&!soonList.isEmpty()){
                    holderView.textView.setText("新游预告");
                }else{
                    holderView.textView.setText("新游上线");
                }
            }else {
                holderView.textView.setText("新游上线");
            }
        } else if(holder instanceof PreviewItemHolderView){

            PreviewItemHolderView holderView = (PreviewItemHolderView) holder;

            final GameNewModel.DataBean data = getSoonListPositonItem(position);
            if(data!=null){

                holderView.nameText.setText(data.getGame_name());
                // Html.fromHtml turns the font tag into a colored span, so only the send time is
                // colored.
                holderView.type_text.setText(Html.fromHtml(data.getGame_type_name()+" | <font color='#f38f00'>"+data.getSend_time()+"</font>"));
                holderView.desc_text.setText(data.getShort_desc());

                // When there is no logo, Glide.clear cancels any pending load for this recycled
                // view, so an earlier row's image cannot arrive later and overwrite the default.
                if(!TextUtils.isEmpty(data.getGame_logo())){
                    Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(holderView.img);
                }else{
                    Glide.clear(holderView.img);
                    holderView.img.setImageResource(R.drawable.ic_default);
                }

                // Listeners are set again on every bind, so a recycled holder opens the game of
                // its current row.
                holderView.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GameDetailActivity.class);
                        intent.putExtra("GID_KEY",data.getGame_id());
                        mContext.startActivity(intent);
                    }
                });
            }

        } else {
            ItemHolderView holderView = (ItemHolderView) holder;

            final RecommendationModel data = getListPositonItem(position);
            if(data!=null){

                holderView.nameText.setText(data.game_name);
                // The tag text is cleared when absent, so a recycled row does not keep the
                // previous game's tags.
                if(!TextUtils.isEmpty(data.ext_tag)){
                    holderView.tag_text.setText(StringUtils.toTagSpannableStringBuilder(data.ext_tag));
                }else{
                    holderView.tag_text.setText("");
                }
                // Joins the tag, the visit count as formatted by NumUtil.getMun, and a fixed
                // suffix into one line.
                holderView.type_text.setText(data.tag+" | "+ NumUtil.getMun(data.rand_visits)+"人在玩");
                holderView.desc_text.setText(data.short_desc);

                if(!TextUtils.isEmpty(data.getGame_logo())){
                    Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(holderView.img);
                }else{
                    Glide.clear(holderView.img);
                    holderView.img.setImageResource(R.drawable.ic_default);
                }
                holderView.btn_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-out user is sent to login instead of play. The play screen
                        // receives the game id, a false IS_SHOW_MAIN_KEY, and the row's style as
                        // the orientation.
                        if(!UserInfo.isLogin()){
                            Intent intent = new Intent(mContext, LoginNewActivity.class);
                            mContext.startActivity(intent);
                        }else {
                            Intent intent = new Intent(mContext, GameStartPlayActivity.class);
                            intent.putExtra("game_id", data.game_id);
                            intent.putExtra("IS_SHOW_MAIN_KEY", false);
                            intent.putExtra("SCREEN_ORIENTATION_KEY", data.style);
                            mContext.startActivity(intent);
                        }
                    }
                });
                holderView.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GameDetailActivity.class);
                        intent.putExtra("GID_KEY",data.game_id);
                        mContext.startActivity(intent);
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        // Each non-empty list adds its size plus one header. For example, 3 soonList items and 5
        // list items give 4 + 6 = 10 rows, while two empty lists give 0, which the activity reads
        // as no results.
        int len = 0;
        if(soonList!=null&&!soonList.isEmpty()){
            len+=soonList.size();
            len++;
        }
        if(list!=null&&!list.isEmpty()){
            len+=list.size();
            len++;
        }
        return len;
    }

    /**
     * With S soonList items, the rows are header 0, soonList 1..S, header S + 1, and list rows
     * from S + 2, so the index is position - S - 2. For S = 3, position 5 maps to index 0 and
     * position 9 to index 4. Without soonList, list rows start at 1 and the index is position - 1.
     * Any other position falls back to the first entry.
     */
    public RecommendationModel getListPositonItem(int position) {

        if(soonList!=null&&!soonList.isEmpty()){

            if(list!=null&&!list.isEmpty()){
                if(position > 0&&position>soonList.size()+1){
                    return list.get(position-soonList.size()-2);
                }
            }
        }else{
            if(list!=null&&!list.isEmpty()){
                if(position > 0&&position <=list.size()){
                    return list.get(position-1);
                }
            }
        }
        return list.get(0);
    }

    /**
     * soonList rows sit at positions 1..S, so the index is position - 1. Any other position, or an
     * empty soonList, yields null, which onBindViewHolder skips.
     */
    public GameNewModel.DataBean getSoonListPositonItem(int position) {

        if(soonList!=null&&!soonList.isEmpty()){

            if(position>0&&position <=soonList.size()){
                return soonList.get(position-1);
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {

        // With an empty soonList, every row after 0 is a list row. With S items, S + 1 is the
        // second header, 1..S are soonList rows, and later positions are list rows. When the list
        // is empty the count ends at S, so that second header never appears.
        if (position == 0) {// header
            return TYPE_ITEM_HEADER;
        } else if(soonList!=null&&!soonList.isEmpty()){

            if(soonList!=null&&!soonList.isEmpty()){
                if(position == soonList.size()+1){
                    return TYPE_ITEM_HEADER;
                }else if( position <=soonList.size()){
                    return TYPE_ITEM_GAME_PREVIEW;
                }
            }
            return TYPE_ITEM_GAME;

        } else {// Item
            return TYPE_ITEM_GAME;

        }
    }

    public static class ItemHeaderHolderView extends RecyclerView.ViewHolder {
        public TextView textView;

        public ItemHeaderHolderView(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.title_text);
        }
    }

    /**
     * Child views are looked up once per inflated row, so binding only sets their content.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView type_text;
        public TextView desc_text;
        public TextView tag_text;
        public TextView btn_text;

        public ImageView img;

        public ItemHolderView(View view) {
            super(view);
            this.nameText = (TextView)view.findViewById(R.id.name_text);
            this.btn_text = (TextView)view.findViewById(R.id.btn_text);
            this.desc_text = (TextView)view.findViewById(R.id.desc_text);
            this.type_text = (TextView)view.findViewById(R.id.type_text);
            this.tag_text = (TextView)view.findViewById(R.id.tag_text);
            this.img = (ImageView) view.findViewById(R.id.img);
        }
    }

    public static class PreviewItemHolderView extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView type_text;
        public TextView desc_text;
        public TextView btn_text;

        public ImageView img;

        public PreviewItemHolderView(View view) {
            super(view);
            this.nameText = (TextView)view.findViewById(R.id.name_text);
            this.btn_text = (TextView)view.findViewById(R.id.btn_text);
            this.desc_text = (TextView)view.findViewById(R.id.desc_text);
            this.type_text = (TextView)view.findViewById(R.id.type_text);
            this.img = (ImageView) view.findViewById(R.id.img);
        }
    }

}
