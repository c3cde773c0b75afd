/*
 * Builds a game-discovery page as a single RecyclerView. Position 0 is a header holding a looping
 * banner, shortcut entries and a horizontal strip of played games read from the local database.
 * Recommended games follow, then the new, hot and guess sections, each opened by a section header
 * that can carry a banner image, and a bottom row comes last. Setters swap a list and call
 * notifyDataSetChanged. getItemCount, getItemViewType, getItem, getHeaderItem and
 * getHeaderItemPosition each rebuild the same running offset over the lists in the order
 * recommend, new, hot, guess, so a layout change must be made in all of them together. Clicks
 * start activities through Intents or call back through IChangeData.
 */
package com.renledex.browser.newfram.module.main.game;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.base.statist.Statist;
import com.renledex.browser.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.game7724.db.DBManager;
import com.renledex.browser.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.model.GamesTandAloneModel;
import com.renledex.browser.newfram.model.MainBannerModel;
import com.renledex.browser.newfram.module.event.EventDetailActivity;
import com.renledex.browser.newfram.module.event.EventListActivity;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.game.GameNewServiceActivity;
import com.renledex.browser.newfram.module.game.GameStartPlayActivity;
import com.renledex.browser.newfram.module.game.StrategyDetailActivity;
import com.renledex.browser.newfram.module.game.newg.GameNewActivity;
import com.renledex.browser.newfram.module.game.rank.GameRankActivity;
import com.renledex.browser.newfram.module.gift.GiftNewDetailActivity;
import com.renledex.browser.newfram.module.gift.MainGiftActivity;
import com.renledex.browser.newfram.module.main.classify.ClassifyListActivity;
import com.renledex.browser.newfram.module.main.classify.MainNewClassifyListActivity;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;
import com.renledex.browser.newfram.utils.NumUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 找游戏Adapter
 * 
 */
public class MainGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A list counts as present only when it is non-null and non-empty. A null or empty list adds
     * no rows, and for new, hot and guess it also drops that section's header row.
     */
    List<RecommendationModel> newList;//最新游戏
    List<RecommendationModel> recommendList;//推荐游戏
    List<RecommendationModel> hotList;//热门游戏
    /**
     * Last section. addGuessList appends to this list, so the list it holds must accept additions.
     */
    List<RecommendationModel> guessList;
    /**
     * Bound to the header row's llMoreReplase on every header bind, and only when it is non-null.
     */
    View.OnClickListener recommentClickListener;
    /**
     * Section-header banners. Index 0 belongs to the new section, 1 to hot and 2 to guess.
     * getHeaderItem reads them, and sections with no matching entry show no image.
     */
    List<MainBannerModel.DataBean> bannerList;
    /**
     * View type codes run 1000 to 1003, each one above the last. onCreateViewHolder treats any
     * code that is not header, section header or bottom as a normal game item.
     */
    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_NORMAL_HEADER = TYPE_ITEM_NORMAL + 1;
    private int TYPE_ITEM_HEADER = TYPE_ITEM_NORMAL_HEADER + 1;
    private int TYPE_ITEM_BOTTOM = TYPE_ITEM_HEADER + 1;
    /**
     * Compared against the played-games adapter's item count before the more-button scrolls the
     * strip.
     */
    int index = 0;
    Context mContext;
    IChangeData mIChangeData;
    /**
     * Local store for played games. The header bind queries it each time, and the delete dialog
     * removes from it and queries it again.
     */
    DBManager mgr;
    /**
     * Read only when the standalone shortcut is clicked. setGamesTandAloneModelData must have set
     * it before then, because its getId is called without a null check.
     */
    GamesTandAloneModel gamesTandAloneModel;

    /**
     * Only stores the context and opens the database manager. The lists stay null, so getItemCount
     * returns 0 until a setter supplies data.
     */
    public MainGameAdapter(Context mContext) {
        this.mContext = mContext;
        mgr = new DBManager(mContext);
    }

    //刷新历史数据
    public void refreshHistoryData() {
        // Rebinds only position 0. That runs the header branch of onBindViewHolder again, which
        // re-queries the played-games table and rebuilds the strip.
        notifyItemChanged(0);
    }

    public void setmIChangeData(IChangeData mIChangeData) {
        this.mIChangeData = mIChangeData;
    }

    public void setRecommentClickListener(View.OnClickListener recommentClickListener) {
        this.recommentClickListener = recommentClickListener;
    }

    /**
     * Stores the model without notifying the adapter. The shortcut listener reads the field at
     * click time, so no rebind is needed.
     */
    public void setGamesTandAloneModelData(GamesTandAloneModel gamesTandAloneModel) {
        this.gamesTandAloneModel = gamesTandAloneModel;
    }


    /**
     * Supplies the pages of the top rotating banner in the position-0 header. Banner clicks index
     * this list by page position.
     */
    public void setTrunList(List<MainBannerModel.DataBean> trunList) {
        this.trunList = trunList;
        notifyDataSetChanged();
    }


    /**
     * Top-banner data. It is kept apart from bannerList, which feeds the section headers.
     */
    List<MainBannerModel.DataBean> trunList;

    /**
     * Changes which images the section headers show, but never the row count.
     */
    public void setBannerList(List<MainBannerModel.DataBean> bannerList) {
        this.bannerList = bannerList;
        notifyDataSetChanged();
    }

    public void setRecommendList(List<RecommendationModel> recommendList) {
        this.recommendList = recommendList;
        notifyDataSetChanged();
    }

    public void setNewList(List<RecommendationModel> newList) {
        this.newList = newList;
        notifyDataSetChanged();
    }

    public void setHotList(List<RecommendationModel> hotList) {
        this.hotList = hotList;
        notifyDataSetChanged();
    }

    public void setGuessList(List<RecommendationModel> guessList) {
        this.guessList = guessList;
        notifyDataSetChanged();
    }

    /**
     * Appends more guess items and redraws the whole list. setGuessList must have given a non-null
     * list first; otherwise addAll is called on null.
     */
    public void addGuessList(List<RecommendationModel> recommendList) {
        guessList.addAll(recommendList);
        notifyDataSetChanged();
    }

    /**
     * Maps each code from getItemViewType to a layout and holder type, inflating with attachToRoot
     * false because RecyclerView attaches the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any unmatched type, which in practice is TYPE_ITEM_NORMAL, falls through to
        // ItemHolderView.
        return viewType == TYPE_ITEM_HEADER ? new HeaderHolderView(LayoutInflater.from(mContext).inflate(R.layout.main_game_list_headerview, parent, false)) :
                viewType == TYPE_ITEM_NORMAL_HEADER ? new ItemHeaderHolderView(LayoutInflater.from(mContext).inflate(R.layout.main_game_list_item_headerview, parent, false)) :
                        viewType == TYPE_ITEM_BOTTOM ? new BottomHolderView(LayoutInflater.from(mContext).inflate(R.layout.main_game_list_bottomview, parent, false)) :
                                new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_rank_comment_list_itemview, parent, false));
    }

    /**
     * Dispatches on holder class rather than view type. Each branch reads the position through the
     * same offset helpers, and listeners capture the bind-time position, which stays valid because
     * every data change calls notifyDataSetChanged and rebinds.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderHolderView) {
            final HeaderHolderView headerHolderView = (HeaderHolderView) holder;
            // Page factory for ConvenientBanner. Each banner page gets its own
            // MainImageHolderView.
            CBViewHolderCreator<MainImageHolderView> bannerPages = new CBViewHolderCreator<MainImageHolderView>() {
                @Override
                public MainImageHolderView createHolder() {
                    return new MainImageHolderView();
                }
            };

            // Checking isTurning keeps each rebind from calling startTurning again while this
            // holder's banner is already turning.
            if (!headerHolderView.mConvenientBanner.isTurning()) {
                // Pages take 800 ms to scroll, the banner loops, and it turns every 4000 ms.
                headerHolderView.mConvenientBanner.setScrollDuration(800);
                headerHolderView.mConvenientBanner.setCanLoop(true);
                headerHolderView.mConvenientBanner.startTurning(4000);
            }
            // The pages are reset on every bind, so a new trunList shows up after
            // notifyDataSetChanged. The indicator dots are hidden.
            headerHolderView.mConvenientBanner.setPages(bannerPages, trunList).setPointViewVisible(false);
            headerHolderView.mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                @Statist(event = "H5游戏首页第一个banner",module = "H5game_banner1")
                public void onItemClick(int position) {
                    // trunList is indexed by the banner's page position. Object types 1 to 5 open
                    // game, event, gift, strategy or web pages; any other type does nothing.
                    MainBannerModel.DataBean data = trunList.get(position);
                    // Types 1 to 4 send getObj_id under a key each target activity reads. Type 5
                    // sends the URL instead.
                    if(data.getObj_type()==1){
                        Intent intent = new Intent(mContext, GameDetailActivity.class);
                        intent.putExtra("GID_KEY", data.getObj_id());
                        mContext.startActivity(intent);
                    }else if(data.getObj_type()==2){
                        Intent intent = new Intent(mContext, EventDetailActivity.class);
                        intent.putExtra("KEY", data.getObj_id());
                        mContext.startActivity(intent);
                    }else if(data.getObj_type()==3){
                        Intent intent = new Intent(mContext, GiftNewDetailActivity.class);
                        intent.putExtra("gift_id", data.getObj_id());
                        mContext.startActivity(intent);
                    }else if(data.getObj_type()==4){
                        Intent intent = new Intent(mContext, StrategyDetailActivity.class);
                        intent.putExtra("KEY", data.getObj_id());
                        mContext.startActivity(intent);
                    }else if(data.getObj_type()==5){
                        Intent intent = new Intent(mContext, XWalkViewActivity.class);
                        intent.putExtra("URL_KEY", data.getUrl());
                        mContext.startActivity(intent);
                    }
                }
            });


            // The recommend title shows only when recommendList has items, matching the rows that
            // getItemCount adds for it.
            if (recommendList == null || recommendList.isEmpty()) {
                headerHolderView.title_view.setVisibility(View.GONE);
            }else{
                headerHolderView.title_view.setVisibility(View.VISIBLE);
            }
            //最新游戏
            headerHolderView.newView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Statist(event = "H5新游",module = "H5game_Newgame")
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GameNewServiceActivity.class));
                }
            });
//           礼包
            headerHolderView.rankView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Statist(event = "H5游戏礼包",module = "H5game_package")
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MainGiftActivity.class);
                    mContext.startActivity(intent);
                }
            });
//        单机--分类
            headerHolderView.serviceView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Statist(event = "H5分类",module = "H5game_item")
                public void onClick(View v) {
                    // Throws if gamesTandAloneModel was never set, since the click reads its id
                    // directly.
                    String gamestandaloneId = gamesTandAloneModel.getId();
                    Intent intent = new Intent(mContext, MainNewClassifyListActivity.class);
                    intent.putExtra("TITLE_KEY", "单机");
                    intent.putExtra("ID_KEY", gamestandaloneId);
                    mContext.startActivity(intent);
                }
            });
//            活动
            headerHolderView.eventView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Statist(event = "H5活动",module = "H5game_activity")
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, EventListActivity.class));
                }
            });
            // Queried on every header bind. An empty or null result hides the whole played-games
            // block.
            final List<RecommendationModel> recommendationModels = mgr.query();
            if (recommendationModels == null || recommendationModels.isEmpty()) {
                headerHolderView.playedGameView.setVisibility(View.GONE);
            } else {
                // A new inner adapter is made on each header bind and stored in the field. The
                // listeners below read the field, so they always work on the newest adapter.
                mainHadPlayAdapter = new MainHadPlayAdapter(mContext, recommendationModels);
                final LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                headerHolderView.mRecyclerView.setLayoutManager(manager);
                headerHolderView.mRecyclerView.setAdapter(mainHadPlayAdapter);
                mainHadPlayAdapter.setList(recommendationModels);
                headerHolderView.playedGameView.setVisibility(View.VISIBLE);
                // Pages the strip forward by about one screenful and clamps to the last item.
                headerHolderView.history_game_more_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mainHadPlayAdapter != null) {
                            if (mainHadPlayAdapter.getItemCount() > index) {
                                int firstItem = manager.findFirstVisibleItemPosition();
                                int lastItem = manager.findLastVisibleItemPosition();
                                // Jumps as far past the last visible item as the visible span,
                                // then RecyclerView brings that item on screen. Example: first 0,
                                // last 3 gives n = 3 - 0 + 3 = 6.
                                int n = lastItem - firstItem + lastItem;
                                // With 5 played games, n = 6 is not below 5, so the strip scrolls
                                // to index 4, the last item.
                                if (n < mainHadPlayAdapter.getItemCount())
                                    headerHolderView.mRecyclerView.scrollToPosition(n);
                                else
                                    headerHolderView.mRecyclerView.scrollToPosition(mainHadPlayAdapter.getItemCount() - 1);
                            }
                        }
                    }
                });
                // A long press asks for confirmation. On confirm, every stored row with that
                // game_id is deleted and the strip is refilled from the database.
                mainHadPlayAdapter.setItemLongClickListener(new MainHadPlayAdapter.MyItemLongClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        ConfirmationDialog exitDialog = new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                            @Override
                            public void onSureClick() {
                                // position indexes the list the row shows now. After the delete
                                // the inner adapter gets a fresh query, so the row matches what
                                // is stored.
                                RecommendationModel data = mainHadPlayAdapter.list.get(position);
                                mgr.deleteSameGameId(data.game_id);
                                List<RecommendationModel> recommendationModel = mgr.query();
                                mainHadPlayAdapter.setList(recommendationModel);
                            }

                            @Override
                            public void cancelClick() {

                            }
                        }, "是否删除这款游戏?");
                        exitDialog.showDialog();
                    }
                });
            }
            // When recommentClickListener is null, the header keeps whatever listener it had from
            // an earlier bind.
            if (recommentClickListener != null)
                headerHolderView.llMoreReplase.setOnClickListener(recommentClickListener);
        } else if (holder instanceof ItemHeaderHolderView) {
            final ItemHeaderHolderView itemHeaderHolderView = (ItemHeaderHolderView) holder;
            // getHeaderItem returns null when no banner matches this section, and that hides the
            // image.
            final MainBannerModel.DataBean data = getHeaderItem(position);
            if (data != null && data.getImg() != null && !TextUtils.isEmpty(data.getImg())) {
                // The image fills the screen width at a 7:3 width-to-height ratio with integer
                // division. A 1080 px wide screen gives a height of 1080 * 3 / 7 = 462.
                itemHeaderHolderView.img.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() * 3 / 7));
                Glide.with(mContext).load(data.getImg()).placeholder(R.drawable.lunb_default).into(itemHeaderHolderView.img);
                itemHeaderHolderView.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Banner clicks here use the same object-type routing as the top banner,
                        // then log a per-section event. The new, hot and guess sections map to
                        // banner2, banner3 and banner4.
                        Log.e("onClick----->>", "onClick----" + data.getObj_type());
                        if(data.getObj_type()==1){
                            Intent intent = new Intent(mContext, GameDetailActivity.class);
                            intent.putExtra("GID_KEY", data.getObj_id());
                            mContext.startActivity(intent);
                        }else if(data.getObj_type()==2){
                            Intent intent = new Intent(mContext, EventDetailActivity.class);
                            intent.putExtra("KEY", data.getObj_id());
                            mContext.startActivity(intent);
                        }else if(data.getObj_type()==3){
                            Intent intent = new Intent(mContext, GiftNewDetailActivity.class);
                            intent.putExtra("gift_id", data.getObj_id());
                            mContext.startActivity(intent);
                        }else if(data.getObj_type()==4){
                            Intent intent = new Intent(mContext, StrategyDetailActivity.class);
                            intent.putExtra("KEY", data.getObj_id());
                            mContext.startActivity(intent);
                        }else if(data.getObj_type()==5){
                            Intent intent = new Intent(mContext, XWalkViewActivity.class);
                            intent.putExtra("URL_KEY", data.getUrl());
                            mContext.startActivity(intent);
                        }
                        if(getHeaderItemPosition(position)==0){
                            MobclickAgent.onEvent(Game7724Application.context, "H5game_banner2"/* 事件id */, "H5游戏第二个banner"/* 事件标签，统计用 */);
                        }else if(getHeaderItemPosition(position)==1){
                            MobclickAgent.onEvent(Game7724Application.context, "H5game_banner3"/* 事件id */, "H5游戏第三个banner"/* 事件标签，统计用 */);
                        }else if(getHeaderItemPosition(position)==2){
                            MobclickAgent.onEvent(Game7724Application.context, "H5game_banner4"/* 事件id */, "H5游戏第四个banner"/* 事件标签，统计用 */);
                        }
                    }
                });
                itemHeaderHolderView.img.setVisibility(View.VISIBLE);
            } else {
                itemHeaderHolderView.img.setVisibility(View.GONE);
            }

            // getHeaderItemPosition gives 0 for new, 1 for hot and 2 for guess. The new and hot
            // sections show a go-to-more arrow, and guess shows a refresh icon instead. Any other
            // value hides the title bar.
            if (getHeaderItemPosition(position) == 0) {
                itemHeaderHolderView.titleText.setText("最新游戏");
                itemHeaderHolderView.more_goto.setVisibility(View.VISIBLE);
                itemHeaderHolderView.more_replase.setVisibility(View.GONE);
                itemHeaderHolderView.title_view.setVisibility(View.VISIBLE);
            } else if (getHeaderItemPosition(position) == 1) {
                // Three &#160; entities add non-breaking spaces after the title. Html.fromHtml
                // turns them into a Spanned.
                itemHeaderHolderView.titleText.setText(Html.fromHtml("热门游戏" + "&#160;" + "&#160;" + "&#160;<font color='#727272' size='11px'></font>"));
                itemHeaderHolderView.more_goto.setVisibility(View.VISIBLE);
                itemHeaderHolderView.more_replase.setVisibility(View.GONE);
                itemHeaderHolderView.title_view.setVisibility(View.VISIBLE);
            } else if (getHeaderItemPosition(position) == 2) {
                itemHeaderHolderView.title_view.setVisibility(View.VISIBLE);
                itemHeaderHolderView.titleText.setText(Html.fromHtml("猜你喜欢" + "&#160;" + "&#160;" + "&#160;<font color='#727272' size='11px'></font>"));
                itemHeaderHolderView.more_goto.setVisibility(View.GONE);
                itemHeaderHolderView.more_replase.setVisibility(View.VISIBLE);
            } else {
                itemHeaderHolderView.title_view.setVisibility(View.GONE);
            }
            // The title bar action follows the section. New opens the new-games list; hot opens a
            // classify list with a fixed title, ID_KEY "49" and TYPE_KEY 1; any other section asks
            // IChangeData for fresh guess data.
            itemHeaderHolderView.llMoreReplase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getHeaderItemPosition(position) == 0) {
                        MobclickAgent.onEvent(Game7724Application.context, "H5game_recentgame"/* 事件id */, "H5游戏最新游戏"/* 事件标签，统计用 */);
                        mContext.startActivity(new Intent(mContext, GameNewActivity.class));
                    } else if (getHeaderItemPosition(position) == 1) {
                        MobclickAgent.onEvent(Game7724Application.context, "H5game_hotgame"/* 事件id */, "H5游戏热门游戏"/* 事件标签，统计用 */);
                        Intent intent = new Intent(mContext, ClassifyListActivity.class);
                        intent.putExtra("TITLE_KEY", "微网游");
                        intent.putExtra("ID_KEY", "49");
                        intent.putExtra("TYPE_KEY", 1);
                        mContext.startActivity(intent);
                    } else if (mIChangeData != null) {
                        MobclickAgent.onEvent(Game7724Application.context, "H5game_like"/* 事件id */, "H5游戏猜你喜欢"/* 事件标签，统计用 */);
                        mIChangeData.ChangeGuessData();
                    }
                }
            });
        } else if (holder instanceof ItemHolderView) {
            // getItem can return null, for example at the bottom row's position. The branch then
            // binds nothing, and the holder keeps its earlier contents.
            final RecommendationModel data = getItem(position);
            final ItemHolderView holderView = (ItemHolderView) holder;
            if (data != null) {
                // With no logo, the pending Glide load is cleared before the default icon is set.
                // Otherwise a recycled row could finish loading another game's logo over it.
                if (!TextUtils.isEmpty(data.getGame_logo())) {
                    Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(holderView.img);
                } else {
                    Glide.clear(holderView.img);
                    holderView.img.setImageResource(R.drawable.ic_default);
                }
                holderView.desc_text.setText(data.short_desc);
                if (!TextUtils.isEmpty(data.ext_tag)) {
                    holderView.tag_text.setText(StringUtils.toTagSpannableStringBuilder(data.ext_tag));
                } else {
                    holderView.tag_text.setText("");
                }
                holderView.nameText.setText(data.game_name);
                // Shows the tag and a formatted player count. NumUtil.getMun formats rand_visits
                // before the trailing text is appended.
                holderView.type_text.setText(data.tag + " | " + NumUtil.getMun(data.rand_visits) + "人在玩");
                holderView.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GameDetailActivity.class);
                        intent.putExtra("GID_KEY", data.game_id);
                        mContext.startActivity(intent);
                    }
                });
                // The play button starts the game directly, while a tap anywhere else on the row
                // opens the detail page.
                holderView.btn_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startGamePlay(data);
                    }
                });
            }
        } else if (holder instanceof BottomHolderView) {
            // The bottom row has no bound data. Tapping it only opens the rank page.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GameRankActivity.class));
                }
            });
        }
    }

    /**
     * Users who are not logged in go to the login page and do not return here afterwards.
     * Logged-in users get the player with the game id, IS_SHOW_MAIN_KEY false, and the game's
     * style as the screen orientation.
     */
    private void startGamePlay(RecommendationModel data) {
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

    /**
     * Counts the header row, then each recommended item, then each present section's items plus
     * one header row, then one bottom row. Example: recommend 3, new 2, hot 2, guess 4 gives 1 + 3
     * + 3 + 3 + 5 = 15, plus the bottom row, for 16.
     */
    @Override
    public int getItemCount() {
        int len = 1;
        if (recommendList != null && !recommendList.isEmpty()) {
            len += recommendList.size();
        }
        if (newList != null && !newList.isEmpty()) {
            len = len + newList.size() + 1;
        }
        if (hotList != null && !hotList.isEmpty()) {
            len = len + hotList.size() + 1;
        }
        if (guessList != null && !guessList.isEmpty()) {
            len = len + guessList.size() + 1;
        }
        // If every list is absent, len stays 1 and the adapter shows nothing at all, not even the
        // header with banners and shortcuts.
        return len == 1 ? 0 : len + 1;
    }

    /**
     * Returns which section header sits at this position: 0 for new, 1 for hot, 2 for guess, or -1
     * for any other row. The numbers name the sections, not their order on screen, so hot stays 1
     * even when new is absent.
     */
    public int getHeaderItemPosition(int position) {
        int len = 1;
        if (recommendList != null && !recommendList.isEmpty()) {
            len += recommendList.size();
        }
        if (newList != null && !newList.isEmpty()) {
            if (position == len) {
                return 0;
            }
            len = len + newList.size() + 1;
        }
        if (hotList != null && !hotList.isEmpty()) {
            if (position == len) {
                return 1;
            }
            len = len + hotList.size() + 1;
        }
        // With the example sizes recommend 3, new 2, hot 2, guess 4, the headers sit at positions
        // 4, 7 and 10.
        return (guessList != null && !guessList.isEmpty() && position == len) ? 2 : -1;
    }

    /**
     * Walks the same offsets as getHeaderItemPosition but returns the banner tied to the section.
     * bannerList index 0 is used only by new, 1 only by hot and 2 only by guess, each after a size
     * check so a short list yields null instead of throwing.
     */
    public MainBannerModel.DataBean getHeaderItem(int position) {
        if (bannerList != null && !bannerList.isEmpty()) {
            int len = 1;
            if (recommendList != null && !recommendList.isEmpty()) {
                len += recommendList.size();
            }
            if (newList != null && !newList.isEmpty()) {
                if (position == len) {
                    return bannerList.get(0);
                }
                len = len + newList.size() + 1;
            }
            if (hotList != null && !hotList.isEmpty()) {
                // The bound check keeps a one-entry bannerList from throwing here; the hot header
                // then gets no image.
                if (position == len&&bannerList.size() > 1) {
                    return bannerList.get(1);
                }
                len = len + hotList.size() + 1;
            }
            if (guessList != null && !guessList.isEmpty()) {
                if (position == len&&bannerList.size() > 2) {
                    return bannerList.get(2);
                }
            }
        }
        return null;
    }

    /**
     * Maps a list position to its game, or returns null for the top header, section headers and
     * the bottom row. Each section's items start right after its header, hence the extra minus
     * one.
     */
    public RecommendationModel getItem(int position) {
        int len = 1;
        if (recommendList != null && !recommendList.isEmpty()) {
            len += recommendList.size();
            if (position > 0 && position < len) {
                return recommendList.get(position - 1);
            }
        }
        if (newList != null && !newList.isEmpty()) {
            int tem = len + newList.size() + 1;
            // Example with recommend 3, new 2: len is 4 (the new header), tem is 7, so positions 5
            // and 6 map to newList indexes 0 and 1.
            if (position > len && position < tem) {
                return newList.get(position - len - 1);
            }
            len = len + newList.size() + 1;
        }
        if (hotList != null && !hotList.isEmpty()) {
            int tem = len + hotList.size() + 1;
            if (position > len && position < tem) {
                return hotList.get(position - len - 1);
            }
            len = len + hotList.size() + 1;
        }
        if (guessList != null && !guessList.isEmpty()) {
            int tem = len + guessList.size() + 1;
            if (position > len && position < tem) {
                return guessList.get(position - len - 1);
            }
        }
        return null;
    }

    /**
     * Position 0 is always the header. Section headers fall at the running offsets, the last
     * position is the bottom row, and everything else is a normal game item.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ITEM_HEADER;
        }
        int len = 1;
        if (recommendList != null && !recommendList.isEmpty()) {
            len += recommendList.size();
        }
        if (newList != null && !newList.isEmpty()) {
            if (position == len)
                return TYPE_ITEM_NORMAL_HEADER;
            len = len + newList.size() + 1;
        }
        if (hotList != null && !hotList.isEmpty()) {
            if (position == len)
                return TYPE_ITEM_NORMAL_HEADER;
            len = len + hotList.size() + 1;
        }
        if (guessList != null && !guessList.isEmpty()) {
            if (position == len)
                return TYPE_ITEM_NORMAL_HEADER;
        }
        // A non-empty list always gives a count of at least 3, so the last position gets the
        // bottom type whenever anything is shown.
        return getItemCount() > 2 && position == getItemCount() - 1 ? TYPE_ITEM_BOTTOM : TYPE_ITEM_NORMAL;
    }


    /**
     * The played-games strip adapter from the latest header bind. It is null until a header is
     * bound with at least one played game.
     */
    MainHadPlayAdapter mainHadPlayAdapter;

    //头部holder
    public static class HeaderHolderView extends RecyclerView.ViewHolder {
        /**
         * The horizontal played-games strip. Its layout manager and adapter are replaced on every
         * header bind that finds played games.
         */
        RecyclerView mRecyclerView;
        public View newView;
        public View serviceView;
        public View eventView;
        public View rankView;
        public View playedGameView;
        public View history_game_more_view;
        public View title_view;
        public ConvenientBanner mConvenientBanner;
        public RelativeLayout llMoreReplase;

        /**
         * Looks up every header view once when the holder is created, so rebinds only set data and
         * listeners. The played-games list is cast to RecyclerView and llMoreReplase to
         * RelativeLayout.
         */
        public HeaderHolderView(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.played_Game_RecyclerView);
            mConvenientBanner = (ConvenientBanner) itemView.findViewById(R.id.convenientBanner);
            newView = itemView.findViewById(R.id.main_game_new_view);
            eventView = itemView.findViewById(R.id.main_game_activity_view);
            serviceView = itemView.findViewById(R.id.main_game_service_view);
            rankView = itemView.findViewById(R.id.main_game_rank_view);
            playedGameView = itemView.findViewById(R.id.played_Game_View);
            history_game_more_view = itemView.findViewById(R.id.history_game_more_view);
            title_view = itemView.findViewById(R.id.title_view);
            llMoreReplase = (RelativeLayout) itemView.findViewById(R.id.ll_more_replase);
        }


    }

    //列表头部
    public static class ItemHeaderHolderView extends RecyclerView.ViewHolder {
        public TextView imgTitleText;
        public TextView titleText;

        public ImageView more_replase;
        public ImageView more_goto;
        public ImageView img;
        public View title_view;
        public RelativeLayout llMoreReplase;

        /**
         * Caches the section header views. img is shown or hidden per bind depending on whether a
         * banner exists for the section.
         */
        public ItemHeaderHolderView(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_Text);
            more_replase = (ImageView) itemView.findViewById(R.id.more_replase);
            more_goto = (ImageView) itemView.findViewById(R.id.more_goto);
            img = (ImageView) itemView.findViewById(R.id.img);
            title_view = itemView.findViewById(R.id.title_view);
            llMoreReplase = (RelativeLayout) itemView.findViewById(R.id.ll_more_replase);
        }
    }

    //游戏列表项
    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView btn_text;
        public TextView desc_text;
        public TextView type_text;
        public TextView tag_text;

        public ImageView img;

        /**
         * Caches the views of one game row, so rebinding after recycling only sets text, images
         * and listeners.
         */
        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            btn_text = (TextView) itemView.findViewById(R.id.btn_text);
            desc_text = (TextView) itemView.findViewById(R.id.desc_text);
            type_text = (TextView) itemView.findViewById(R.id.type_text);
            tag_text = (TextView) itemView.findViewById(R.id.tag_text);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }

    /**
     * Holds the bottom row. Its only behaviour, opening the rank page, is attached in
     * onBindViewHolder.
     */
    public static class BottomHolderView extends RecyclerView.ViewHolder {
        public BottomHolderView(View itemView) {
            super(itemView);
        }
    }

    //数据变更接口
    public interface IChangeData {
        /**
         * Called when the guess section's refresh action is tapped. The implementer is expected to
         * supply new data through setGuessList or addGuessList.
         */
        void ChangeGuessData();
    }
}
