/*
 * Feeds a RecyclerView with one header row, then one row per game entry, then a single title row
 * and one row per gift, and binds each row to its views. getItemCount, getItemViewType and
 * getItemPositon all use the same layout arithmetic over the three lists, so changing the row
 * order means changing all three together. The header holds the banner carousel, a search entry
 * whose hint is drawn at random from a locally cached hot-search list, and a collected-games
 * section shown only when game entries exist. Gift rows let the user claim a gift through
 * GiftController and report each step to an optional IGiftRelateCallBack. Every setter and addData
 * triggers a full rebind.
 */
package com.renledex.browser.newfram.module.main.gift;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.SearchGiftActivity;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.callback.GiftControllerListener;
import com.renledex.browser.game7724.model.GiftBanner;
import com.renledex.browser.game7724.model.GiftGameModel;
import com.renledex.browser.game7724.model.GiftNewModel;
import com.renledex.browser.game7724.utils.FileUtil;
import com.renledex.browser.game7724.utils.GiftController;
import com.renledex.browser.game7724.utils.GiftParamsUtils;
import com.renledex.browser.newfram.model.HotSearchModel;
import com.renledex.browser.newfram.module.gift.CollectGameGiftListActivity;
import com.renledex.browser.newfram.module.gift.GameGiftListActivity;
import com.renledex.browser.newfram.module.gift.GiftNewDetailActivity;
import com.renledex.browser.newfram.module.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any of the three lists may be null. The counting and type methods treat a null or empty game
     * list as zero rows, and a null gift list as no title row and no gift rows.
     */
    List<GiftBanner> banners;
    List<GiftGameModel> gameModels;
    List<GiftNewModel> giftNewModels;
    /**
     * Used to inflate rows, to load images with Glide and to start every activity opened from a
     * click in this adapter.
     */
    Context mContext;
    /**
     * Stays null until setOnCallBack is called; every use below checks it for null first.
     */
    IGiftRelateCallBack callback;

    /**
     * View types run from 1000 to 1003. Only their being distinct matters, because
     * onCreateViewHolder and getItemViewType just compare them.
     */
    private int TYPE_ITEM_HEADER = 1000;
    private int TYPE_ITEM_GAME = TYPE_ITEM_HEADER + 1;
    private int TYPE_ITEM_GIFT = TYPE_ITEM_GAME + 1;
    private int TYPE_ITEM_GIFT_TITLE = TYPE_ITEM_GIFT + 1;


    /**
     * Leaves all lists null, so getItemCount returns 1 (the header alone) until data arrives.
     */
    public MainGiftAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public MainGiftAdapter(Context mContext, List<GiftBanner> banners, List<GiftGameModel> gameModels, List<GiftNewModel> giftNewModels) {
        this.mContext = mContext;
        this.banners = banners;
        this.gameModels = gameModels;
        this.giftNewModels = giftNewModels;
    }

    /**
     * Each setter stores the given list reference itself and calls notifyDataSetChanged. Every row
     * therefore rebinds, including the header, whose banner pages and search hint are rebuilt.
     */
    public void setBanners(List<GiftBanner> banners) {
        this.banners = banners;
        this.notifyDataSetChanged();
    }

    public void setGameModels(List<GiftGameModel> gameModels) {
        this.gameModels = gameModels;
        this.notifyDataSetChanged();
    }

    public void setGiftNewModels(List<GiftNewModel> giftNewModels) {
        this.giftNewModels = giftNewModels;
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the current gift list; a page that comes before any list was set starts it (the
     * list asks for its next page as soon as the header alone shows).
     */
    public void addData(List<GiftNewModel> giftNewModels){
        if (this.giftNewModels == null) {
            this.giftNewModels = new ArrayList<>();
        }
        this.giftNewModels.addAll(giftNewModels);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than header, game or title falls through to the gift row layout. Passing
        // parent with false gives the row its layout params from the RecyclerView without
        // attaching it.
        return viewType == TYPE_ITEM_HEADER ?
                new ItemHeaderHolderView(LayoutInflater.from(mContext).inflate(R.layout.main_gift_list_itemheaderview, parent, false))
                : viewType == TYPE_ITEM_GAME ?
                new ItemGameHolderView(LayoutInflater.from(mContext).inflate(R.layout.main_gift_list_game_itemview, parent, false))
                : viewType == TYPE_ITEM_GIFT_TITLE ?
                new ItemTitleHolderView(LayoutInflater.from(mContext).inflate(R.layout.main_gift_list_title_itemview, parent, false))
                :
                new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.main_gift_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemHeaderHolderView) {
            ItemHeaderHolderView itemHeaderHolderView = (ItemHeaderHolderView) holder;
            //设置轮播
            CBViewHolderCreator<LocalImageHolderView> localImageHolderViewCBViewHolderCreator = new CBViewHolderCreator<LocalImageHolderView>() {
                @Override
                public LocalImageHolderView createHolder() {
                    return new LocalImageHolderView();
                }
            };
            // Scroll speed, looping, the 4 s auto-turn and the size are only applied while this
            // holder's banner is not turning, so a rebind does not restart the timer. The height
            // is width * 3 / 7 in integer maths, e.g. 1080 px wide gives 462 px.
            if (!itemHeaderHolderView.mConvenientBanner.isTurning()) {
                itemHeaderHolderView.mConvenientBanner.setScrollDuration(400);
                itemHeaderHolderView.mConvenientBanner.setCanLoop(true);
                itemHeaderHolderView.mConvenientBanner.startTurning(4000);
                itemHeaderHolderView.mConvenientBanner.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() * 3 / 7));
            }

            // Pages are rebuilt from the current banners list on every header bind, and the
            // indicator dots are hidden.
            itemHeaderHolderView.mConvenientBanner
                    .setPages(localImageHolderViewCBViewHolderCreator, banners)
                    .setPointViewVisible(false);

            // The clicked page index looks up the banners list. Its package id goes to the detail
            // screen under "gift_id", the same extra key that gift rows fill with their own id.
            itemHeaderHolderView.mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent=new Intent(mContext, GiftNewDetailActivity.class);
                    intent.putExtra("gift_id",banners.get(position).getPackage_id());
                    mContext.startActivity(intent);
                }
            });


            //搜索
            itemHeaderHolderView.searchView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, SearchGiftActivity.class);
                            mContext.startActivity(intent);

                        }
                    }
            );

            // Opens CollectGameGiftListActivity with no extras.
            itemHeaderHolderView.collectMoreView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, CollectGameGiftListActivity.class));
                        }
                    }
            );
            // Hides the collected section when no game rows exist, which matches getItemCount
            // adding no game rows in that case.
            if (gameModels == null || gameModels.isEmpty()){
                itemHeaderHolderView.collectView.setVisibility(View.GONE);
            }else {
                itemHeaderHolderView.collectView.setVisibility(View.VISIBLE);
            }
            
            // A view holds only one click listener, so this replaces the listener set above. A tap
            // on the search entry opens SearchActivity with TYPE_KEY 1.
            itemHeaderHolderView.searchView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, SearchActivity.class);
                            intent.putExtra("TYPE_KEY", 1);
                            mContext.startActivity(intent);
                        }
                    }
            );

            // Reads the cached hot-search object and casts it to a list without a type check. When
            // the result is null or empty, search_text keeps whatever it already shows. Otherwise
            // a random entry is picked on every header bind: with 5 entries, nextInt(5) yields 0
            // to 4, and the hint becomes that title followed by 礼包 ("gift pack").
            Object readFromLocal = FileUtil.readFromLocal(AppConf.getHotSearchFileDirs(Game7724Application.context));
            List<HotSearchModel> hotSearchModels = (List<HotSearchModel>) readFromLocal;
            if (hotSearchModels != null && ! hotSearchModels.isEmpty()) {
                Random rand = new Random();
                int randNum = rand.nextInt(hotSearchModels.size());
                if (randNum < hotSearchModels.size()) {
                    HotSearchModel searchModel = hotSearchModels.get(randNum);
                    ((ItemHeaderHolderView) holder).search_text.setText(searchModel.getTitle() + "礼包");
                }
            }

        } else if (holder instanceof ItemGameHolderView) {
            final GiftGameModel data;
            // Row 0 is the header, so the game row at adapter position p reads gameModels index p
            // - 1; for example, position 1 reads index 0.
            if (position > 0 ) {
                data = gameModels.get(position - 1);
            } else {
                data = gameModels.get(position);
            }

            ItemGameHolderView itemHolderView = (ItemGameHolderView) holder;
            itemHolderView.nameText.setText(data.getGame_name());
            // The label text means "total gifts:" and is followed by the count value.
            itemHolderView.typeText.setText("礼包总数：" + data.getCount_val());
            itemHolderView.sumText.setText(data.getGet_val() );

            // With a logo URL, Glide loads it behind the default placeholder. Otherwise
            // Glide.clear cancels any load still pending for this recycled view before the default
            // image is set, so a previous row's image cannot arrive afterwards.
            if (!TextUtils.isEmpty(data.getGame_logo())) {
                Glide.with( mContext).load(data.getGame_logo())
                        .placeholder(R.drawable.ic_default)
                        .into(itemHolderView.img);
            } else {
                Glide.clear(itemHolderView.img);
                itemHolderView.img.setImageResource(R.drawable.ic_default);
            }

            // Opens the game's gift list, passing the game id under ID_KEY.
            itemHolderView.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, GameGiftListActivity.class);
                    intent.putExtra("ID_KEY",data.getGame_id());
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof ItemTitleHolderView) {
        } else if (holder instanceof ItemHolderView){
            // getItemPositon turns the adapter position into an index in giftNewModels.
            final GiftNewModel data = giftNewModels.get(getItemPositon(position));
            ItemHolderView itemHolderView = (ItemHolderView) holder;
            // The surplus string is parsed as an integer for the progress bar, and the same value
            // is shown with a percent sign. For example, "35" gives progress 35 and the text
            // "35%".
            itemHolderView.mProgressBar.setProgress(Integer.valueOf(data.getSurplus()));

            itemHolderView.progressbar_text.setText(data.getSurplus() + "%");
            itemHolderView.nameText.setText(data.getPackage_name() );
            // The label, text colour and background all come from the same get_status value
            // through GiftParamsUtils.
            itemHolderView.gift_btn_text.setText(GiftParamsUtils.getGiftStatusNew(data.getGet_status()));
            itemHolderView.gift_btn_text.setTextColor(ContextCompat.getColorStateList(mContext,GiftParamsUtils.getGiftStatusTextColorNew(data.getGet_status())));
            itemHolderView.gift_btn_text.setBackgroundResource(GiftParamsUtils.getGiftStatusBgNew(data.getGet_status()));
            itemHolderView.gift_btn_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the status is not clickable, a tap does nothing. Otherwise the callback
                    // hears the status first, and then the claim starts.
                    if (GiftParamsUtils.canClick(data.getGet_status())) {
                        if (callback != null){
                            callback.onCallBackBefore(data.getGet_status());
                        }
                        // The claim request takes the status and the gift id. Its result comes
                        // back through the listener below.
                        GiftController.startToQiang(mContext,data.getGet_status(), data.getId(),
                                new GiftControllerListener() {
                                    @Override
                                    public void onControllerBack(boolean isSuccess, String msg,String surplus) {
                                        if (isSuccess){
                                            if (callback != null){
                                                // The stored surplus changes only on success, only
                                                // when a callback is set, and only when the reply
                                                // carries a non-empty surplus. The row then
                                                // refreshes through notifyItemChanged, using the
                                                // position captured when it was bound.
                                                if (!TextUtils.isEmpty(surplus)) {
                                                    data.setSurplus(surplus);
                                                    notifyItemChanged(position);
                                                }
                                                callback.onCallBackAfter(msg);
                                            }
                                        }else {
                                            // A failed claim is reported with no message.
                                            if (callback != null)callback.onCallBackAfterError();
                                        }
                                    }
                                });
                        }
                }
            });
            // fromHtml parses the description's markup, and toString drops the styling, leaving
            // plain text.
            itemHolderView.desc_text.setText(Html.fromHtml(data.getPackage_des()).toString() );
            if (!TextUtils.isEmpty(data.getGame_logo())) {
                Glide.with( mContext).load(data.getGame_logo())
                        .placeholder(R.drawable.ic_default)
                        .into(itemHolderView.img);
            } else {
                Glide.clear(itemHolderView.img);
                itemHolderView.img.setImageResource(R.drawable.ic_default);
            }
            // A tap elsewhere on the row opens the gift's detail screen, with its id under
            // gift_id.
            itemHolderView.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, GiftNewDetailActivity.class);
                    intent.putExtra("gift_id",data.getId());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // A non-null gift list adds its size plus one title row, so even an empty list still
        // yields the title. Then 1 is added for the header and one for each game. For example, 2
        // games and 5 gifts give 6 + 1 + 2 = 9.
        int count = giftNewModels == null ? 0 : giftNewModels.size() + 1;

        count = count + 1;
        count += ((gameModels == null || gameModels.isEmpty()) ? 0 : gameModels.size());
        return count;

    }

    /**
     * Subtracts the header, the game rows and the title row, and clamps negative results to 0. For
     * example, with 3 games, position 5 gives 5 - 1 - 3 - 1 = 0, the first gift, and position 7
     * gives 2.
     */
    public int getItemPositon(int position) {

        int totalNum = position;

        totalNum -= 1;

        totalNum -= ((gameModels == null || gameModels.isEmpty()) ? 0 : gameModels.size());

        --totalNum;

        if (totalNum < 0) {
            totalNum = 0;
        }

        return totalNum;

    }

    @Override
    public int getItemViewType(int position) {

        // With 2 games, position 0 is the header, 1 and 2 are games, 3 is the title and 4 onward
        // are gifts. With no games, position 1 is the title.
        if (position == 0) {
            return TYPE_ITEM_HEADER;
        }

        int currentPos = 1;
        if (gameModels != null && !gameModels.isEmpty()) {
            currentPos += gameModels.size();
            if (position > 0 && position <= gameModels.size()) {
                return TYPE_ITEM_GAME;
            }
        }

        if (position == currentPos) {
            return TYPE_ITEM_GIFT_TITLE;
        }
        return TYPE_ITEM_GIFT;
    }

    /**
     * Looks up the header's views once per holder, so rebinds reuse them.
     */
    public static class ItemHeaderHolderView extends RecyclerView.ViewHolder {
        public ConvenientBanner mConvenientBanner;
        public View collectView,collectMoreView;
        public View searchView;
        public TextView search_text;

        public ItemHeaderHolderView(View itemView) {
            super(itemView);
            mConvenientBanner = (ConvenientBanner) itemView.findViewById(R.id.convenientBanner);
            searchView = itemView.findViewById(R.id.search_view);
            search_text = (TextView) itemView.findViewById(R.id.search_text);
            collectView = itemView.findViewById(R.id.collect_view);
            collectMoreView = itemView.findViewById(R.id.collection_more);

        }
    }

    public static class ItemGameHolderView extends RecyclerView.ViewHolder {
        public TextView nameText, sumText, typeText;
        public ImageView img;

        public ItemGameHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            sumText = (TextView) itemView.findViewById(R.id.sum_text);
            typeText = (TextView) itemView.findViewById(R.id.type_text);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }

    /**
     * The title row binds nothing; its layout is shown as inflated.
     */
    public static class ItemTitleHolderView extends RecyclerView.ViewHolder {

        public ItemTitleHolderView(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the views of a gift row, each looked up once by id when the holder is created.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText,gift_btn_text,desc_text,progressbar_text;
        public ImageView img;
        public ProgressBar mProgressBar;

        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            gift_btn_text = (TextView) itemView.findViewById(R.id.gift_btn_text);
            desc_text = (TextView) itemView.findViewById(R.id.desc_text);
            progressbar_text = (TextView) itemView.findViewById(R.id.progressbar_text);
            img = (ImageView) itemView.findViewById(R.id.img);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.horizontal_progressBar);

        }
    }
    
    /**
     * Passing null stops all reports and the surplus refresh, but a tap on a clickable gift still
     * starts the claim.
     */
    public void setOnCallBack(IGiftRelateCallBack callBack){
        callback = callBack;
    }

    /**
     * onCallBackBefore fires just before a claim request, onCallBackAfter with the message on
     * success, and onCallBackAfterError on failure.
     */
    public interface IGiftRelateCallBack{
        void onCallBackAfter(String msg);
        void onCallBackAfterError();
        /**
         * Receives the gift's get status.
         */
        void onCallBackBefore(String status);
    }
}
