/*
 * Shows the user's red-packet cards as a pull-to-refresh list under a header of level, experience,
 * gold, odd and money, and keeps that header in step with buy and receive results. User actions on
 * list items go through RedCardPresenter, and its replies come back through the anonymous
 * RedCardView built in createPresenter. Receiving a card opens RedDetailActivity, whose result
 * updates the shared mRedUserInfoModel and starts RedView fly-in animations; the animation-end
 * callback then settles the header numbers. A sticky section header over the list is retitled,
 * recoloured and pushed by scroll probes. In guide mode the screen closes itself one second after
 * the first buy response or animation end.
 */
package com.renledex.browser.newfram.module.red.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.RedCardBuyModel;
import com.renledex.browser.newfram.model.RedCardListModel;
import com.renledex.browser.newfram.model.RedCardReceiveModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.model.RedShareModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.module.red.RedShortageGoldActivity;
import com.renledex.browser.newfram.module.red.StartRedGuide;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.newfram.widget.RedView;
import com.renledex.browser.newfram.widget.RiseNumberTextView;

import java.util.List;

public class RedCardAvtivity extends MvpActivity<RedCardPresenter> {

    public static final String USER_INFO_DATA_KEY = "USER_INFO_DATA_KEY";
    public static final String SHOW_GUIDE_KEY = "SHOW_GUIDE_KEY";

    /**
     * Request code for RedDetailActivity; a money reward then chains to RedCashGetActivity under
     * REQUEST_CODE_MONEY, whose result reuses the receive data stored in mRedCardReceiveModel.
     */
    public static final int REQUEST_CODE_RECEIVE = 101;
    public static final int REQUEST_CODE_MONEY = 102;
    RedCardAdapter mRedCardAdapter;
    private ProgressBar horizontalProgressBar;
    private TextView levelText;
    private RiseNumberTextView goldText;
    private RiseNumberTextView qibiText;
    private RiseNumberTextView moenyText;
    private PullToRefreshRecyclerView ptrrv;
    private ComNoRestultsView comNoResultsView;
    RedUserInfoModel.DataBean mRedUserInfoModel;//用户信息
    /**
     * Set from the RedDetailActivity result and read again later by the REQUEST_CODE_MONEY branch
     * and by the TYPE_ODD and TYPE_MONEY animation ends, so it must outlive a single callback.
     */
    RedCardReceiveModel.DataBean mRedCardReceiveModel;//领取卡片后的数据
    RedView redView;
    private TextView typeText;
    private View stickyHeaderView;
    /**
     * One-shot flag: each path that acts on it clears it before scheduling finish(), so only one
     * delayed close is ever queued.
     */
    boolean isShowGuide;//显示新手引导
    String oldRId;
    StartRedGuide mStartRedGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_card_avtivity);

        // User info may be absent; setUserInfoView then asks the presenter for it instead of
        // filling the header.
        mRedUserInfoModel = getIntent().getParcelableExtra(USER_INFO_DATA_KEY);
        isShowGuide = getIntent().getBooleanExtra(SHOW_GUIDE_KEY, false);
        // prepareView must come first because setUserInfoView writes into the views that
        // prepareView looks up.
        prepareView();
        setUserInfoView();
        mvpPresenter.mvpView.showLoading();
        // The empty string is the same argument used by refresh, load-more and retry, so every
        // load requests the list the same way.
        mvpPresenter.getRedCardListData("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the header from the in-memory model each time the screen returns, picking up
        // gold, experience or money changes made while another screen was on top.
        setUserInfoView();
    }

    private void setUserInfoView() {
        if (null != mRedUserInfoModel) {
            // The numbers are concatenated onto an empty string so setText gets a CharSequence;
            // passing a bare int would be read as a string resource id.
            levelText.setText("" + mRedUserInfoModel.getLevel());
            goldText.setText("" + mRedUserInfoModel.getGold());
            qibiText.setText("" + mRedUserInfoModel.getOdd());
            moenyText.setText("" + mRedUserInfoModel.getMoney());
            // The bar spans one level: with experience 40 and next_experience 100 it shows 40 of
            // 100.
            horizontalProgressBar.setMax(mRedUserInfoModel.getNext_experience());
            horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
        } else {
            // The presenter reply lands in getRedUserInfoData, which stores the model and calls
            // this method again to fill the header.
            mvpPresenter.getRedUserInfoData();
        }
    }

    private void prepareView() {
        initWhiteBackToolbar("红包卡");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        findViewById(R.id.user_info_view).setVisibility(View.VISIBLE);
        redView = (RedView) findViewById(R.id.red_view);
        redView.setVisibility(View.GONE);
        // Runs after a RedView fly-in finishes; the type says which header number to settle. Gold
        // and experience were already added to the model in onActivityResult, so these branches
        // only push the display to the stored values.
        redView.setIAnimationEnd(new RedView.IAnimationEnd() {
            @Override
            public void animationEnd(int type) {
                if (type == RedView.TYPE_GOLD) {
                    goldText.runIntTo(mRedUserInfoModel.getGold());
                    horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                    // Experience at or above next_experience means a level was crossed, so fresh
                    // user info is fetched to get the new level and threshold; e.g. 95 + 10 = 105
                    // against 100 triggers the fetch.
                    if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                        mvpPresenter.getRedUserInfoData();
                    }

                } else if (type == RedView.TYPE_ODD) {
                    goldText.runIntTo(mRedUserInfoModel.getGold());
                    // The model's odd is left unchanged here; the target is computed as the sum,
                    // e.g. odd 10 plus a received 3 runs the text to 13.
                    qibiText.runIntTo(mRedUserInfoModel.getOdd() + mRedCardReceiveModel.getRec().getOdd());
                    horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                    if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                        mvpPresenter.getRedUserInfoData();
                    }

                } else if (type == RedView.TYPE_MONEY) {
                    // Money is added into the model before the text runs to it, e.g. 1.5 plus a
                    // received 0.5 gives 2.0.
                    mRedUserInfoModel.setMoney(mRedUserInfoModel.getMoney() + mRedCardReceiveModel.getRec().getMoney());
                    moenyText.runFloatTo(mRedUserInfoModel.getMoney());
                    goldText.runIntTo(mRedUserInfoModel.getGold());
                    horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                    if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                        mvpPresenter.getRedUserInfoData();
                    }
                }
                if (isShowGuide) {
                    isShowGuide = false;
                    // Guide mode leaves the screen one second after the first reward animation, so
                    // the user sees the result before it closes.
                    ptrrv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
            }
        });
        horizontalProgressBar = (ProgressBar) findViewById(R.id.horizontal_progressBar);
        levelText = (TextView) findViewById(R.id.level_text);
        goldText = (RiseNumberTextView) findViewById(R.id.gold_text);
        qibiText = (RiseNumberTextView) findViewById(R.id.qibi_text);
        moenyText = (RiseNumberTextView) findViewById(R.id.moeny_text);
        stickyHeaderView = findViewById(R.id.sticky_header_view);
        typeText = (TextView) findViewById(R.id.type_text);
        ptrrv = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        // Refresh and load-more both reload with the same empty argument, and each successful
        // non-empty reply replaces the whole adapter.
        ptrrv.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        ptrrv.setLayoutManager(mLayoutManager);
        ptrrv.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mvpPresenter.getRedCardListData("");
            }

            @Override
            public void onPullDistance(int distance) {
                // While the list is being pulled down the sticky header is hidden, and it comes
                // back when the distance returns to zero; before any adapter exists the header is
                // left alone.
                if (mRedCardAdapter != null) {
                    if (distance > 0) {
                        stickyHeaderView.setVisibility(View.GONE);
                    } else {
                        stickyHeaderView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        ptrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter.getRedCardListData("");
            }
        });
        ptrrv.addDefaultFootDownView();
        ptrrv.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_No_Results_View);
        // Tapping the empty-results view retries the list load and shows the loading spinner
        // again.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getRedCardListData("");
            }
        });

        ptrrv.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Probe 5px below the list top, at the header's horizontal centre, to find the
                // item now under the sticky header. Its content description supplies the section
                // title and its adapter position the style.
                View stickyInfoView = recyclerView.findChildViewUnder(
                        stickyHeaderView.getMeasuredWidth() / 2, 5);

                // Only items that carry a content description are treated as section starts, so
                // the title keeps its last value while ordinary items pass under it.
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    String title = String.valueOf(stickyInfoView.getContentDescription());
                    typeText.setText(title);
                    int position = recyclerView.getChildAdapterPosition(stickyInfoView);
                    // The first item titled "活动" gets its own text colour and background; every
                    // other section cycles five backgrounds by adapter position, e.g. position 7
                    // gives 7 % 5 = 2 and bg_red_card_type_3. A first item with any other title
                    // takes position 0 % 5 = 0 and bg_red_card_type_1.
                    if (position == 0 && title.equals("活动")) {
                        typeText.setTextColor(ContextCompat.getColor(mActivity, R.color.load_textcolor));
                    } else {
                        typeText.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    }
                    if (position == 0 && title.equals("活动")) {
                        typeText.setBackgroundResource(R.drawable.bg_red_card_type_0);
                    } else if (position % 5 == 0) {
                        typeText.setBackgroundResource(R.drawable.bg_red_card_type_1);
                    } else if (position % 5 == 1) {
                        typeText.setBackgroundResource(R.drawable.bg_red_card_type_2);
                    } else if (position % 5 == 2) {
                        typeText.setBackgroundResource(R.drawable.bg_red_card_type_3);
                    } else if (position % 5 == 3) {
                        typeText.setBackgroundResource(R.drawable.bg_red_card_type_4);
                    } else if (position % 5 == 4) {
                        typeText.setBackgroundResource(R.drawable.bg_red_card_type_5);
                    }
                }

                // The second probe sits one pixel below the sticky header, finding the item about
                // to collide with it; its tag holds one of the adapter's sticky status constants.
                View transInfoView = recyclerView.findChildViewUnder(
                        stickyHeaderView.getMeasuredWidth() / 2, stickyHeaderView.getMeasuredHeight() + 1);

                if (transInfoView != null && transInfoView.getTag() != null) {

                    int transViewStatus = (int) transInfoView.getTag();
                    // How far that item's top has entered the header's area. With a header 60 px
                    // tall and the item top at 20 px this is -40, moving the header up 40 px, so
                    // the next section's header seems to push the current one out.
                    int dealtY = transInfoView.getTop() - stickyHeaderView.getMeasuredHeight();

                    if (transViewStatus == RedCardAdapter.HAS_STICKY_VIEW) {
                        // Once the item's top reaches or passes the list top the header snaps back
                        // to rest; the first-sticky and no-sticky statuses also keep it at rest.
                        if (transInfoView.getTop() > 0) {
                            stickyHeaderView.setTranslationY(dealtY);
                        } else {
                            stickyHeaderView.setTranslationY(0);
                        }

                    } else if (transViewStatus == RedCardAdapter.FIRST_STICKY_VIEW) {
                        stickyHeaderView.setTranslationY(0);
                    } else if (transViewStatus == RedCardAdapter.NONE_STICKY_VIEW) {
                        stickyHeaderView.setTranslationY(0);
                    }
                }

            }

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Stays hidden until the first non-empty list reply sets its title and shows it.
        stickyHeaderView.setVisibility(View.GONE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, including for the guide and shortage
        // flows.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RECEIVE:
                    if (null != data) {
                        mRedCardReceiveModel = data.getParcelableExtra("RECEIVE_DATA_KEY");
                        // Gold, experience and the detail data below all need the user model, so
                        // without it only a reload is possible; setResult still tells the caller
                        // something changed.
                        if (null == mRedUserInfoModel) {
                            // Without user info, reload the list; onResume requests the user info.
                            mvpPresenter.getRedCardListData("");
                            setResult(Activity.RESULT_OK);
                        } else if (null != mRedCardReceiveModel) {
                            // The received experience and gold are added here, before any
                            // animation, so the animation-end callback only has to show the stored
                            // totals.
                            mRedUserInfoModel.setExperience(mRedUserInfoModel.getExperience() + mRedCardReceiveModel.getRec().getExperience());
                            mRedUserInfoModel.setGold(mRedUserInfoModel.getGold() + mRedCardReceiveModel.getRec().getGold());
                            redView.setAddGoldTextView(mRedCardReceiveModel.getRec().getGold(), mRedCardReceiveModel.getRec().getExperience());
                            // The card's id is read from the adapter before refreshData is called
                            // on the same parent and child slot.
                            oldRId = mRedCardAdapter.getData(mRedCardReceiveModel.getCard().getParentPosition(),
                                    mRedCardReceiveModel.getCard().getPosition()).getR_id();
                            // The reward kinds are checked in order money, odd, gold, so only the
                            // first that is positive picks the animation path; a money reward
                            // defers its fly-in until RedCashGetActivity returns.
                            if (mRedCardReceiveModel.getRec().getMoney() > 0) {
                                Intent intent = new Intent(mActivity, RedCashGetActivity.class);
                                intent.putExtra("R_ID_KEY", oldRId);
                                intent.putExtra("MONEY_KEY", mRedCardReceiveModel.getRec().getMoney());
                                intent.putExtra("TOTAL_MONEY_KEY", mRedUserInfoModel.getMoney());
                                intent.putExtra("KEY_URL", mRedUserInfoModel.getUrl());
                                intent.putExtra("KEY_QR_CODE", mRedUserInfoModel.getQrcode());
                                startActivityForResult(intent, REQUEST_CODE_MONEY);
                                // Gold has already been increased above, so the header is moved to
                                // the new value now rather than waiting for a fly-in.
                                goldText.runIntTo(mRedUserInfoModel.getGold());
                            } else if (mRedCardReceiveModel.getRec().getOdd() > 0) {
                                redView.startViewAnimation(goldText, RedView.TYPE_GOLD);
                                redView.startViewAnimation(qibiText, RedView.TYPE_ODD);
                                goldText.runIntTo(mRedUserInfoModel.getGold());
                                // This animates odd to the value without the received amount;
                                // TYPE_ODD's animation end then carries it up to the new total.
                                qibiText.runIntTo(mRedUserInfoModel.getOdd());
                            } else if (mRedCardReceiveModel.getRec().getGold() > 0) {
                                redView.startViewAnimation(goldText, RedView.TYPE_GOLD);
                            }
                            // Runs for every reward kind, including when none is positive, so the
                            // list item always reflects the received card.
                            mRedCardAdapter.refreshData(mRedCardReceiveModel.getCard(),
                                    mRedCardReceiveModel.getCard().getParentPosition(),
                                    mRedCardReceiveModel.getCard().getPosition());
                            setResult(Activity.RESULT_OK);
                        }

                    } else {
                        mvpPresenter.getRedCardListData("");
                    }
                    break;
                case REQUEST_CODE_MONEY:
                    if (data != null) {
                        RedShareModel.DataBean dataBean = data.getParcelableExtra("SHARE_RESULT_DATA_KEY");
                        // The share result's money replaces the received amount, so the TYPE_MONEY
                        // animation end adds the shared figure to the user's money rather than the
                        // original one.
                        if (dataBean.getMoney() > 0) {
                            mRedCardReceiveModel.getRec().setMoney(dataBean.getMoney());
                            redView.startViewAnimation(moenyText, RedView.TYPE_MONEY);
                        }
                    } else {
                        // Without share data there is no money animation, so the experience bar
                        // and level-up check that the animation end would do are done here
                        // instead.
                        horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                        if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                            mvpPresenter.getRedUserInfoData();
                        }
                    }
                    break;
                // Result of RedShortageGoldActivity, opened when a buy fails with code -2.
                // Returned data is passed straight up to this screen's caller before closing;
                // otherwise the user info is reloaded, since gold may have changed on that screen.
                case 1001:
                    if (null != data) {
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    } else {
                        mvpPresenter.getRedUserInfoData();
                        setResult(Activity.RESULT_OK);
                    }
                    break;
            }
        }
    }

    @Override
    protected RedCardPresenter createPresenter() {
        return new RedCardPresenter(new RedCardView() {
            @Override
            public void buyRedCardData(RedCardBuyModel model, int parentPosition, int position) {
                hideLoading();
                if (null != model) {
                    if (model.getCode() == 1) {
                        setResult(Activity.RESULT_OK);
                        // The card's price is taken from the stored gold and shown at once without
                        // animation, e.g. gold 500 buying a card of 100 shows 400.
                        mRedUserInfoModel.setGold(mRedUserInfoModel.getGold() - model.getData().getGold());
                        goldText.setText("" + mRedUserInfoModel.getGold());
                        mRedCardAdapter.refreshData(model.getData(), parentPosition, position);
                    } else if (model.getCode() == -2) {
                        Intent intent = new Intent(mActivity, RedShortageGoldActivity.class);
                        intent.putExtra(USER_INFO_DATA_KEY, mRedUserInfoModel);
                        RedCardAvtivity.this.startActivityForResult(intent, 1001);
                    } else {
                        toastShow(model.getMsg());
                    }
                }
                // Checked even when the model is null, so in guide mode any buy response,
                // successful or not, closes the screen one second later.
                if (isShowGuide) {
                    isShowGuide = false;
                    ptrrv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
            }

            @Override
            public void getRedUserInfoData(RedUserInfoModel model) {
                if (null != model) {
                    if (model.getCode() == 1) {
                        // The whole user model is replaced, discarding values that were added
                        // locally.
                        mRedUserInfoModel = model.getData();
                        setUserInfoView();
                    } else {
                        toastShow(model.getMsg());
                    }
                }

            }

            @Override
            public void receiveRedCardData(RedCardReceiveModel model) {
                hideLoading();
                if (model != null) {
                    // Only failures are reported; this callback changes no header or list state.
                    if (model.getCode() != 1) {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getRedDetailData(RedDetailModel model, int parentPosition, int position) {
                hideLoading();
                if (null != model) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null) {
                            // The positions are stamped onto the detail data so they travel with
                            // it to RedDetailActivity; the receive branch of onActivityResult uses
                            // the card's parent position and position to find the item.
                            model.getData().setPosition(position);
                            model.getData().setParentPosition(parentPosition);
                            Intent intent = new Intent(mActivity, RedDetailActivity.class);
                            // REORDER_TO_FRONT brings an existing RedDetailActivity to the front
                            // instead of starting a second one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra(USER_INFO_DATA_KEY, mRedUserInfoModel);
                            intent.putExtra("DATA_KEY", model.getData());
                            startActivityForResult(intent, REQUEST_CODE_RECEIVE);
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                }

            }

            @Override
            public void getRedCardListData(RedCardListModel model) {
                hideLoading();
                if (null != model) {
                    if (model.getCode() == 1) {
                        if (null != model.getData() && model.getData().size() > 0) {
                            // A fresh adapter and listener are built for every successful
                            // non-empty reply, so refresh and load-more both replace the list
                            // rather than append to it.
                            mRedCardAdapter = new RedCardAdapter(mActivity);
                            mRedCardAdapter.setIReceiveRedCard(new RedCardSubAdapter.IReceiveRedCard() {
                                @Override
                                public void getSubItemView(final View v, int parentPosition, int position) {
                                    if (isShowGuide) {
                                        // The buy guide targets only the second item of the first
                                        // section, and the mStartRedGuide null check means it is
                                        // shown at most once per screen even if that view is bound
                                        // again.
                                        if (parentPosition == 0 && position == 1) {
                                            v.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mStartRedGuide == null) {
                                                        mStartRedGuide = new StartRedGuide(mActivity);
                                                        mStartRedGuide.setIBuyGuide(new StartRedGuide.IBuyGuide() {
                                                            @Override
                                                            public void bugRedCard() {
                                                                // The guide's buy action fakes a tap on the
                                                                // highlighted item view, so buying goes through the
                                                                // same click handling as a real tap.
                                                                v.performClick();
                                                            }
                                                        });
                                                        mStartRedGuide.showBuyGuideView(v);
                                                    }
                                                }
                                            }, 300);

                                        }
                                    }
                                }

                                @Override
                                public void receiveRedCard(View v, String rId, int parentPosition, int position) {
                                    mvpPresenter.mvpView.showLoading();
                                    // The tapped view is handed to RedView before the detail
                                    // request, for the reward animation that follows the receive
                                    // result.
                                    redView.setCurrentView(v);
                                    mvpPresenter.getRedDetailData(rId, parentPosition, position);
                                }

                                @Override
                                public void buyRedCard(View v, String cardId, int parentPosition, int position) {
                                    mvpPresenter.mvpView.showLoading();
                                    mvpPresenter.buyRedCardData(cardId, parentPosition, position);
                                }

                                @Override
                                public void getList(List<RedCardListModel.DataBeanX.DataBean> list, int parentPosition) {
                                    if (null != list) {
                                        // A section's sub-list is stored in the adapter under its
                                        // parent position.
                                        mRedCardAdapter.setData(list, parentPosition);

                                    }
                                }
                            });
                            ptrrv.setAdapter(mRedCardAdapter);
                            mRedCardAdapter.setList(model.getData());
                            // Sets the sticky header for the top section straight away, using the
                            // same "活动" rule as the scroll handler since no scroll event has fired
                            // yet.
                            typeText.setText(model.getData().get(0).getName());
                            if (model.getData().get(0).getName().equals("活动")) {
                                typeText.setBackgroundResource(R.drawable.bg_red_card_type_0);
                            } else {
                                typeText.setBackgroundResource(R.drawable.bg_red_card_type_1);
                            }
                            stickyHeaderView.setVisibility(View.VISIBLE);
                            ptrrv.setOnLoadMoreComplete();
                            ptrrv.onFinishLoading(false, false);
                        } else {
                            ptrrv.setOnLoadMoreComplete();
                            ptrrv.onFinishLoading(false, false);
                        }
                        // Any code-1 reply marks the result OK, even an empty list that leaves the
                        // old adapter in place.
                        setResult(Activity.RESULT_OK);

                    } else {
                        toastShow(model.getMsg());
                    }
                }
                // Evaluated after every reply, including a null model or a failure code, so the
                // empty view shows whenever there is no adapter or it has no items.
                if (mRedCardAdapter != null && mRedCardAdapter.getItemCount() > 0) {
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void getDataFail(int msg) {
                toastShow(msg);
            }

            @Override
            public void getDataFail(String msg) {
                // Ends a pending load-more and applies the same empty-view rule as a normal reply.
                ptrrv.setOnLoadMoreComplete();
                toastShow(msg);
                if (mRedCardAdapter != null && mRedCardAdapter.getItemCount() > 0) {
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                // Ends any pull-to-refresh in progress as well as hiding the spinner; every
                // callback above except getRedUserInfoData calls this.
                ptrrv.setOnRefreshComplete();
                hideLoadingProgressBar();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Masking with ACTION_MASK strips the pointer-index bits so the action compares cleanly
        // with ACTION_UP.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // Records the raw screen position of each finger lift before normal dispatch, so
                // RedView holds the last tap point before any item's click handler runs.
                redView.setTouchX((int) ev.getRawX());
                redView.setTouchY((int) ev.getRawY());
        }
        return super.dispatchTouchEvent(ev);
    }

}
