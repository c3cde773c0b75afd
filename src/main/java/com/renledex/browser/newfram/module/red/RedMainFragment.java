/*
 * Drives the red-card home screen: a header with the user's level, gold, odd, money, power and
 * experience bar, a notice banner, a grid of the user's own cards and a grid of friends' cards.
 * Clicks and lifecycle callbacks ask `RedMainPresenter` for data, and the anonymous `RedMainView`
 * in `createPresenter` applies each reply to the views and to shared fields such as
 * `mRedUserInfoModel`, `uid`, `kid`, `oldRId` and `isShowGuide`. Rewards from opened cards,
 * whether returned by other activities through `onActivityResult` or by the presenter, go through
 * `recevieRedCardResultView`. That method updates the model and starts `RedView` animations, whose
 * end callback rolls the counters up to the model's values. A `SocketClient` is opened once a
 * logged-in user is seen in `setUserView` and closed on stop, on destroy, on logout and when the
 * host `MainActivity` finishes.
 */
package com.renledex.browser.newfram.module.red;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.Game7724System;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.utils.GsonUtils;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.PaySuccessDetailModel;
import com.renledex.browser.newfram.model.ReceiveFriendRedCardModel;
import com.renledex.browser.newfram.model.RedCardBuyModel;
import com.renledex.browser.newfram.model.RedCardFriendModel;
import com.renledex.browser.newfram.model.RedCardListModel;
import com.renledex.browser.newfram.model.RedCardNewBagModel;
import com.renledex.browser.newfram.model.RedCardReceiveModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.model.RedFriendCountModel;
import com.renledex.browser.newfram.model.RedNoticeModel;
import com.renledex.browser.newfram.model.RedRobbedModel;
import com.renledex.browser.newfram.model.RedShareModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.model.UpdateAppPositionModel;
import com.renledex.browser.newfram.module.coin.CoinCenterActivity;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.red.card.RedCardAvtivity;
import com.renledex.browser.newfram.module.red.card.RedCashGetActivity;
import com.renledex.browser.newfram.module.red.card.RedDetailActivity;
import com.renledex.browser.newfram.module.red.cash.RedMyCashActivity;
import com.renledex.browser.newfram.module.red.friend.RedFriendsManageActivity;
import com.renledex.browser.newfram.module.red.rank.RedRankActivity;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.newfram.widget.RedView;
import com.renledex.browser.newfram.widget.RiseNumberTextView;

/**
 * The presenter type comes from the `MvpFragment` base, which supplies `mvpPresenter`,
 * `mActivity`, `toastShow` and the `initView` hook used below.
 */
public class RedMainFragment extends MvpFragment<RedMainPresenter> {
    /**
     * Request code for screens whose OK result reloads user info and both card lists; several
     * activities launched here share it.
     */
    public static final int REQUEST_CODE_REFRESH = 1001;
    /**
     * Request code for `PayRewardActivity`, whose OK result may carry a `KEY_GOLD` amount that is
     * added to the gold counter.
     */
    public static final int REQUEST_CODE_PAY_REWARD = 2002;
    private RecyclerView friendCardRecyclerView;
    private TextView userNicknameText;
    private TextView userUidText;
    private TextView powerText;
    private View userInfoView;
    private LinearLayout friendManageView;
    private LinearLayout redCardView;
    private RecyclerView myRedCardRecyclerView;
    private ConvenientBanner convenientBanner;
    private TextView levelText;
    private LinearLayout topInfoView;
    private RiseNumberTextView goldText;
    private RiseNumberTextView qibiText;
    private RiseNumberTextView moenyText;
    private TextView cashBtnText;
    private ComNoRestultsView comNoResultsView;
    private ImageView moreImg;
    private View newRedBagImg;
    private ImageView newFriendImg;

    /**
     * Hidden until an own-card list reply arrives with at least one card; reset to hidden on
     * logout.
     */
    View myRedCardTitleView;
    RedMainMyAdapter mRedMainMyAdapter;
    /**
     * The last buy reply and its row position are stored here before the reply is checked, so they
     * hold the raw response even when it is null or a failure.
     */
    public RedCardBuyModel buycar_model;
    public int buycar_position;

    RedView redView;
    RedMainFriendAdapter mRedMainFriendAdapter;
    /**
     * Non-null only between `initSocket` and `closeSocket`; `setUserView` treats null or
     * disconnected as a reason to reconnect and reload.
     */
    SocketClient mSocketClient;
    private ProgressBar horizontalProgressBar;
    CircleProgressBar mCircleProgressBar;
    /**
     * Uid of the user whose own-card list last came back non-empty; "" means none. `setUserView`
     * compares it with the current user to detect a login or account switch.
     */
    String uid;
    /**
     * Latest user stats from the server, null until the first successful `getRedUserInfoData`
     * reply. Rewards, purchases and share money then change it locally, so the header can animate
     * without waiting for a reload.
     */
    RedUserInfoModel.DataBean mRedUserInfoModel;
    StartRedGuide mStartRedGuide;
    /**
     * `kid` and `oldRId` are handed to `RedCashGetActivity` when a card yields money. An own-card
     * reward sets `oldRId` and clears `kid`; a friend-card money reward sets `kid` and clears
     * `oldRId`.
     */
    String kid;
    String oldRId;
    /**
     * Set true once the new-user bag is claimed; while true, a loaded own-card list starts the
     * step-by-step guide and the gold and money animations advance it.
     */
    boolean isShowGuide;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MainActivity mainActivity = (MainActivity) context;
        mainActivity.setIMainListener(new MainActivity.IMainListener() {
            @Override
            public void finish() {
                closeSocket();
            }
        });
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.red_main_fragement, container, false);
        prepareView(view);
        mvpPresenter.updateAppPositionData();
        isShowGuide = false;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (UserInfo.isLogin()) {
            mvpPresenter.getRedUserInfoData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setUserView();
    }

    private void prepareView(View view) {
        // Starting at "" makes the `equals` test in `setUserView` treat any logged-in user as new
        // on the first resume, which triggers the full load.
        uid = "";
        // Like most click handlers here, a logged-out tap opens the login screen instead of the
        // target screen.
        view.findViewById(R.id.rank_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, RedRankActivity.class);
                    intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                    startActivity(intent);
                }
            }
        });
        view.findViewById(R.id.rule_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, XWalkViewActivity.class);
                intent.putExtra("URL_TITLE", "规则说明");
                intent.putExtra("URL_KEY", AppConf.RED_RULES);
                startActivity(intent);
            }
        });
        newRedBagImg = view.findViewById(R.id.new_red_bag_img);
        newRedBagImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-in user can claim the new-user bag; the reply is handled in
                // `getRedCardNewBagData`, which also hides this button.
                IUser userLoginModel = UserInfo.getCurrentUser();
                if (userLoginModel != null) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getRedCardNewBagData(userLoginModel.getUid());
                }
            }
        });
        newFriendImg = (ImageView) view.findViewById(R.id.new_friend_img);
        newFriendImg.setVisibility(View.GONE);
        redView = (RedView) view.findViewById(R.id.red_view);
        redView.setVisibility(View.GONE);
        // Runs when a flying reward icon reaches its counter. Only then are the counter rolled up
        // and the experience bar moved to the model's values. If experience has reached
        // `next_experience`, user info is reloaded so level and threshold come from the server.
        redView.setIAnimationEnd(new RedView.IAnimationEnd() {
            @Override
            public void animationEnd(int type) {
                if (type == RedView.TYPE_GOLD) {
                    goldText.runIntTo(mRedUserInfoModel.getGold());
                    horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                    if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                        mvpPresenter.getRedUserInfoData();
                    }
                    // The guide moves on to the more-cards step only after a gold or money
                    // animation; the odd branch does not advance it.
                    if (isShowGuide) {
                        mStartRedGuide.showMoreCardView();
                    }
                } else if (type == RedView.TYPE_ODD) {
                    // `recevieRedCardResultView` starts an odd and a gold animation together for
                    // odd rewards, and this branch rolls both counters.
                    qibiText.runIntTo(mRedUserInfoModel.getOdd());
                    goldText.runIntTo(mRedUserInfoModel.getGold());
                    horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                    if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                        mvpPresenter.getRedUserInfoData();
                    }
                } else if (type == RedView.TYPE_MONEY) {
                    // Money is a float, so it rolls with `runFloatTo`; gold and experience are
                    // refreshed too, because money rewards also carry gold.
                    moenyText.runFloatTo(mRedUserInfoModel.getMoney());
                    goldText.runIntTo(mRedUserInfoModel.getGold());
                    horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                    if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                        mvpPresenter.getRedUserInfoData();
                    }
                    if (isShowGuide) {
                        mStartRedGuide.showMoreCardView();
                    }
                }
            }
        });
        topInfoView = (LinearLayout) view.findViewById(R.id.top_info_view);
        topInfoView.setVisibility(View.VISIBLE);
        mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        horizontalProgressBar = (ProgressBar) view.findViewById(R.id.horizontal_progressBar);
        levelText = (TextView) view.findViewById(R.id.level_text);
        goldText = (RiseNumberTextView) view.findViewById(R.id.gold_text);
        qibiText = (RiseNumberTextView) view.findViewById(R.id.qibi_text);
        // The odd counter opens the coin center; the money counter and cash button below both open
        // the cash screen with `REQUEST_CODE_REFRESH`, so returning with OK reloads data.
        qibiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, CoinCenterActivity.class);
                    startActivity(intent);
                }
            }
        });
        moenyText = (RiseNumberTextView) view.findViewById(R.id.moeny_text);
        moenyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, RedMyCashActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_REFRESH);
                }
            }
        });
        cashBtnText = (TextView) view.findViewById(R.id.cash_btn_text);
        cashBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, RedMyCashActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_REFRESH);
                }
            }
        });
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        userNicknameText = (TextView) view.findViewById(R.id.user_nickname_text);
        userUidText = (TextView) view.findViewById(R.id.user_uid_text);
        userInfoView = view.findViewById(R.id.user_info_view);
        userInfoView.setVisibility(View.GONE);
        powerText = (TextView) view.findViewById(R.id.user_power_text);
        friendManageView = (LinearLayout) view.findViewById(R.id.friend_manage_view);
        friendManageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivity(intent);
                } else {
                    // Opening friend management clears the new-friend badge set by the count
                    // request or by an `applyFriend` socket message.
                    newFriendImg.clearAnimation();
                    newFriendImg.setVisibility(View.GONE);
                    Intent intent = new Intent(mActivity, RedFriendsManageActivity.class);
                    intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                    startActivityForResult(intent, REQUEST_CODE_REFRESH);
                }
            }
        });
        redCardView = (LinearLayout) view.findViewById(R.id.red_card_view);
        redCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, RedCardAvtivity.class);
                    intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                    startActivityForResult(intent, REQUEST_CODE_REFRESH);
                }
            }
        });
        myRedCardTitleView = view.findViewById(R.id.my_red_card_title_view);
        myRedCardTitleView.setVisibility(View.GONE);
        myRedCardRecyclerView = (RecyclerView) view.findViewById(R.id.my_red_card_recyclerView);
        // Four-column grid with vertical scrolling turned off in the layout manager, so the
        // own-card list does not scroll on its own.
        myRedCardRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        friendCardRecyclerView = (RecyclerView) view.findViewById(R.id.friend_card_recyclerView);
        // Same fixed four-column, non-scrolling grid for friends' cards.
        friendCardRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        moreImg = (ImageView) view.findViewById(R.id.more_img);
        moreImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag marks that the user asked for all cards. `getMyRedCardListData` checks
                // it after rebuilding the adapter to call `setShowMore(true)`, and nothing here
                // clears it.
                moreImg.setTag(true);
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getMyRedCardListData();
            }
        });
        moreImg.setVisibility(View.GONE);
        // Banner pages slide in 400 ms, loop, and turn automatically every 4000 ms. The pages
        // themselves are set later in `getNoticeData`.
        convenientBanner.setScrollDuration(400);
        convenientBanner.setCanLoop(true);
        convenientBanner.startTurning(4000);

        // Initial friend adapter with no rows; `getFriendRedCardListData` replaces it with a new
        // one wired the same way whenever a non-empty list arrives.
        mRedMainFriendAdapter = new RedMainFriendAdapter(mActivity);
        mRedMainFriendAdapter.setIReceiveRedCard(new RedMainFriendAdapter.IReceiveRedCard() {
            @Override
            public void receiveRedCard(View v, String uid, int position) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.receiveFriendRedCardData(uid, position);
                // Remembers the tapped cell so `RedView` can start its reward animation from that
                // cell once the reply arrives.
                redView.setCurrentView(v);
            }
        });
        mRedMainFriendAdapter.setAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivity(intent);
                } else {
                    // If user stats are not loaded yet, the tap only starts loading them and the
                    // user must tap again to open the share screen.
                    if (mRedUserInfoModel == null) {
                        mvpPresenter.getRedUserInfoData();
                    } else {
                        Intent intent = new Intent(mActivity, RedShareActivity.class);
                        // The share screen gets the user's money when positive, otherwise a fixed
                        // 0.5f; for example, money 0 sends 0.5.
                        if (mRedUserInfoModel.getMoney() > 0) {
                            intent.putExtra("KEY_MONEY", mRedUserInfoModel.getMoney());
                        } else {
                            intent.putExtra("KEY_MONEY", 0.5f);
                        }
                        intent.putExtra("KEY_TYPE", 1);
                        intent.putExtra("KEY_TITLE", "");
                        intent.putExtra("KEY_CONTENT", "");
                        intent.putExtra("KEY_URL", mRedUserInfoModel.getUrl());
                        intent.putExtra("KEY_PIC", mRedUserInfoModel.getQrcode());
                        // Request code 108 has no case in `onActivityResult`, so its result falls
                        // to the default branch.
                        startActivityForResult(intent, 108);
                    }
                }
            }
        });
        friendCardRecyclerView.setAdapter(mRedMainFriendAdapter);
        // The guide is given the friend-management and more-cards views now, so later steps can
        // highlight them.
        mStartRedGuide = new StartRedGuide(mActivity);
        mStartRedGuide.setFriendView(friendManageView);
        mStartRedGuide.setMoreCardView(redCardView);
    }

    private void setUserView() {
        // Notices reload on every resume, whatever the login state.
        mvpPresenter.getNoticeData();
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null) {
            userInfoView.setVisibility(View.VISIBLE);
            userNicknameText.setText("昵称：" + userLoginModel.getNickname());
            userUidText.setText("UID：" + userLoginModel.getUid());
            // Case 1: a different user from the last loaded one, or the first load. Everything is
            // fetched and the socket opens; the spinner shows only if no stats are cached yet. If
            // the user's own list comes back empty, `uid` stays "" and every resume takes this
            // branch again.
            if (!uid.equals(userLoginModel.getUid())) {
                if (mRedUserInfoModel == null)
                    mvpPresenter.mvpView.showLoading();
                initSocket();
                mvpPresenter.getRedUserInfoData();
                mvpPresenter.getMyRedCardListData();
                mvpPresenter.getFriendRedCardListData("");
                mvpPresenter.getPaySuccessRewardDetailData();
                mvpPresenter.getRedFriendCountData();
                mvpPresenter.onLineFriendRedData();
            } else if (mSocketClient == null || !mSocketClient.isConnected()) {
                initSocket();
                mvpPresenter.getMyRedCardListData();
                mvpPresenter.getFriendRedCardListData("");
                mvpPresenter.getPaySuccessRewardDetailData();
                mCircleProgressBar.startAnimation();
            }
        } else {
            userInfoView.setVisibility(View.GONE);
            newFriendImg.clearAnimation();
            newFriendImg.setVisibility(View.GONE);
            closeSocket();
            if (!TextUtils.isEmpty(uid)) {
                mvpPresenter.getMyRedCardListData();
                uid = "";
                userNicknameText.setText("");
                userUidText.setText("");
                myRedCardTitleView.setVisibility(View.GONE);
                moreImg.setVisibility(View.GONE);
                mRedMainFriendAdapter.removeData();
                levelText.setText("0");
                goldText.setText("0");
                qibiText.setText("0");
                moenyText.setText("0");
                powerText.setText("");
                // The max is restored to 100 before the progress is zeroed, replacing the previous
                // user's experience threshold.
                horizontalProgressBar.setMax(100);
                horizontalProgressBar.setProgress(0);
            } else if (mRedMainMyAdapter == null) {
                mvpPresenter.getMyRedCardListData();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Result from `RedDetailActivity` after opening one of the user's own cards.
                // `oldRId` is read from the adapter row before `refreshData` replaces that row, so
                // it holds the id of the card just opened. Power is always reduced by 2 on this
                // path. With no data, the own list is simply reloaded.
                case 101:
                    if (data != null) {
                        RedCardReceiveModel.DataBean mRedCardReceiveModel = data.getParcelableExtra("RECEIVE_DATA_KEY");
                        if (mRedCardReceiveModel != null) {
                            kid = null;
                            oldRId = mRedMainMyAdapter.getData(mRedCardReceiveModel.getCard().getPosition()).getR_id();
                            recevieRedCardResultView(mRedCardReceiveModel.getRec().getExperience(),
                                    mRedCardReceiveModel.getRec().getGold(),
                                    2,
                                    mRedCardReceiveModel.getRec().getMoney(),
                                    mRedCardReceiveModel.getRec().getOdd());
                            mRedMainMyAdapter.refreshData(mRedCardReceiveModel.getCard(), mRedCardReceiveModel.getCard().getPosition());
                        }
                    } else {
                        mvpPresenter.getMyRedCardListData();
                    }
                    break;
                // Returned data also sends the user back to MainActivity at index 0. In every case,
                // user info and both card lists are reloaded.
                case REQUEST_CODE_REFRESH:
                    if (data != null) {
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        intent.putExtra("INDEX", 0);
                        startActivity(intent);
                    }
                    mvpPresenter.getRedUserInfoData();
                    mvpPresenter.getMyRedCardListData();
                    mvpPresenter.getFriendRedCardListData("");
                    break;
                // Result from `RedCashGetActivity`. Share money is added to the cached money,
                // rounded to two decimals: 1.23 + 0.456 = 1.686, ×100 = 168.6, rounded to 169,
                // /100 = 1.69. The money counter then animates. With no data, the experience bar
                // catches up with the experience added earlier, and a reload is requested if the
                // threshold is reached.
                case 102: {
                    if (data != null) {
                        RedShareModel.DataBean dataBean = data.getParcelableExtra("SHARE_RESULT_DATA_KEY");
                        if (dataBean.getMoney() > 0) {
                            mRedUserInfoModel.setMoney((Math.round((mRedUserInfoModel.getMoney() + dataBean.getMoney()) * 100)) / 100f);
                            redView.startViewAnimation(moenyText, RedView.TYPE_MONEY);
                        }
                    } else {
                        horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                        if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                            mvpPresenter.getRedUserInfoData();
                        }
                    }
                }
                break;
                // Pay-reward gold is shown as a floating "+gold" label. It is added to the cached
                // stats only when they exist, and the counter rolls at once rather than waiting
                // for an animation end.
                case REQUEST_CODE_PAY_REWARD: {
                    if (data != null) {
                        int gold = data.getIntExtra("KEY_GOLD", 0);
                        if (gold > 0) {
                            redView.setAddGoldTextView(gold);
                            if (mRedUserInfoModel != null) {
                                mRedUserInfoModel.setGold(mRedUserInfoModel.getGold() + gold);
                                goldText.runIntTo(mRedUserInfoModel.getGold());
                            }
                            redView.startGoldTextView();
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies one card's reward to the cached stats: experience, gold and odd are added and power
     * is reduced by `power`. Money is not added here; it and the current total go to
     * `RedCashGetActivity`. Animations are chosen by priority money > odd > gold. For example,
     * money 0, odd 3, gold 10 starts the odd and gold animations. If all three are zero, no
     * animation runs, so the gold counter and experience bar wait for the next full refresh.
     */
    private void recevieRedCardResultView(int experience, int gold, int power, float money, int odd) {
        if (mRedUserInfoModel != null) {
            mRedUserInfoModel.setExperience(mRedUserInfoModel.getExperience() + experience);
            mRedUserInfoModel.setPower(mRedUserInfoModel.getPower() - power);
            // The power label always shows the value over a fixed 360.
            powerText.setText("体力：" + mRedUserInfoModel.getPower() + "/360");
            mRedUserInfoModel.setGold(mRedUserInfoModel.getGold() + gold);
            mRedUserInfoModel.setOdd(mRedUserInfoModel.getOdd() + odd);
            redView.setAddGoldTextView(gold, experience);
            if (money > 0) {
                Intent intent = new Intent(mActivity, RedCashGetActivity.class);
                intent.putExtra("R_ID_KEY", oldRId);
                intent.putExtra("KID_KEY", kid);
                intent.putExtra("MONEY_KEY", money);
                intent.putExtra("TOTAL_MONEY_KEY", mRedUserInfoModel.getMoney());
                intent.putExtra("KEY_URL", mRedUserInfoModel.getUrl());
                intent.putExtra("KEY_QR_CODE", mRedUserInfoModel.getQrcode());
                startActivityForResult(intent, 102);
                redView.startViewAnimation(goldText, RedView.TYPE_GOLD);
            } else if (odd > 0) {
                redView.startViewAnimation(qibiText, RedView.TYPE_ODD);
                redView.startViewAnimation(goldText, RedView.TYPE_GOLD);
            } else if (gold > 0) {
                redView.startViewAnimation(goldText, RedView.TYPE_GOLD);
            }
        }
    }

    @Override
    protected RedMainPresenter createPresenter() {
        // Every presenter reply lands in this anonymous view, which shares the fragment's fields.
        // Replies are checked for null and `code == 1` before their data is used.
        return new RedMainPresenter(new RedMainView() {
            @Override
            public void updateAppPositionData(UpdateAppPositionModel updateAppPositionModel) {
                // `Game7724System` is initialised only when the reply succeeds and reports
                // position 2.
                if (updateAppPositionModel != null && updateAppPositionModel.getCode() == 1
                        && updateAppPositionModel.getData() != null
                        && updateAppPositionModel.getData().getPosition() == 2) {
                    Game7724System.init(mActivity);
                }
            }

            @Override
            public void getRedFriendCountData(RedFriendCountModel redFriendCountModel) {
                // The badge is hidden first, so a zero or failed count clears a badge left from
                // earlier.
                newFriendImg.setVisibility(View.GONE);
                if (redFriendCountModel != null && redFriendCountModel.getCode() == 1 &&
                        redFriendCountModel.getData() != null && redFriendCountModel.getData().getNum() > 0) {

                    newFriendImg.setVisibility(View.VISIBLE);
                    newFriendImg.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_scale_new));
                }
            }

            @Override
            public void getPaySuccessRewardDetailData(PaySuccessDetailModel model) {
                // `current` and `last` are checked separately, so both can launch a
                // `PayRewardActivity` with the same request code, one after the other.
                if (model != null && model.getCode() == 1 && model.getData() != null) {
                    if (model.getData().getCurrent() != null) {
                        Intent intent = new Intent(mActivity, PayRewardActivity.class);
                        intent.putExtra("KEY_DATA", model.getData().getCurrent());
                        startActivityForResult(intent, REQUEST_CODE_PAY_REWARD);
                    }
                    if (model.getData().getLast() != null) {
                        Intent intent = new Intent(mActivity, PayRewardActivity.class);
                        intent.putExtra("KEY_DATA", model.getData().getLast());
                        startActivityForResult(intent, REQUEST_CODE_PAY_REWARD);
                    }
                }
            }

            @Override
            public void receiveFriendRedCardData(ReceiveFriendRedCardModel model, int position) {
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        // A money reward from a friend's card is identified to the cash screen by
                        // `kid`, so `oldRId` is cleared to keep the two from mixing.
                        if (model.getData().getMoney() > 0) {
                            oldRId = null;
                            kid = model.getData().getKid();
                        }

                        RedCardListModel.DataBeanX.DataBean data
                                = mRedMainFriendAdapter.getData(position);
                        data.setOpen_status(model.getData().getOpen_status());
                        data.setOpen_time(model.getData().getOpen_time());
                        data.setRest_time(model.getData().getRest_time());
                        mRedMainFriendAdapter.refreshData(data, position);
                        recevieRedCardResultView(model.getData().getExperience(),
                                model.getData().getGold(),
                                model.getData().getPower(),
                                model.getData().getMoney(),
                                model.getData().getOdd());
                    } else if (model.getCode() == -2) {
                        Intent intent = new Intent(mActivity, RedShortagePowerActivity.class);
                        intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                        startActivity(intent);
                    } else if (model.getCode() == -3) {
                        RedCardListModel.DataBeanX.DataBean data
                                = mRedMainFriendAdapter.getData(position);
                        data.setOpen_status(1);
                        mRedMainFriendAdapter.refreshData(data, position);
                        toastShow(model.getMsg());
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void buyRedCardData(RedCardBuyModel model, int position) {
                hideLoading();
                buycar_model = model;
                buycar_position = position;
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (mRedUserInfoModel != null) {
                            mRedUserInfoModel.setGold(mRedUserInfoModel.getGold() - model.getData().getGold());
                            goldText.setText("" + mRedUserInfoModel.getGold());
                        }
                        if (mRedMainMyAdapter != null) {
                            mRedMainMyAdapter.refreshData(model.getData(), position);
                        }
                    } else if (model.getCode() == -2) {
                        if (mRedUserInfoModel != null) {
                            Intent intent = new Intent(mActivity, RedShortageGoldActivity.class);
                            intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                            startActivityForResult(intent, REQUEST_CODE_REFRESH);
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getNoticeData(RedNoticeModel model) {
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null && model.getData().size() > 0) {
                            CBViewHolderCreator<LocalImageHolderView> bannerPages = new CBViewHolderCreator<LocalImageHolderView>() {
                                @Override
                                public LocalImageHolderView createHolder() {
                                    return new LocalImageHolderView();
                                }
                            };
                            convenientBanner.setPages(bannerPages, model.getData()).setPointViewVisible(false);
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getFriendRedCardListData(RedCardFriendModel model) {
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null && model.getData().size() > 0) {

                            mRedMainFriendAdapter = new RedMainFriendAdapter(mActivity);
                            mRedMainFriendAdapter.setIReceiveRedCard(new RedMainFriendAdapter.IReceiveRedCard() {
                                @Override
                                public void receiveRedCard(View v, String uid, int position) {
                                    mvpPresenter.mvpView.showLoading();
                                    mvpPresenter.receiveFriendRedCardData(uid, position);
                                    redView.setCurrentView(v);
                                }
                            });
                            mRedMainFriendAdapter.setAddClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!UserInfo.isLogin()) {
                                        Intent intent = new Intent(mActivity, LoginNewActivity.class);
                                        startActivity(intent);
                                    } else {
                                        if (mRedUserInfoModel == null) {
                                            mvpPresenter.getRedUserInfoData();
                                        } else {
                                            Intent intent = new Intent(mActivity, RedShareActivity.class);
                                            if (mRedUserInfoModel.getMoney() > 0) {
                                                intent.putExtra("KEY_MONEY", mRedUserInfoModel.getMoney());
                                            } else {
                                                intent.putExtra("KEY_MONEY", 0.5f);
                                            }
                                            intent.putExtra("KEY_TYPE", 1);
                                            intent.putExtra("KEY_TITLE", "");
                                            intent.putExtra("KEY_CONTENT", "");
                                            intent.putExtra("KEY_URL", mRedUserInfoModel.getUrl());
                                            intent.putExtra("KEY_PIC", mRedUserInfoModel.getQrcode());
                                            startActivityForResult(intent, 108);
                                        }
                                    }
                                }
                            });
                            mRedMainFriendAdapter.setList(model.getData());
                            friendCardRecyclerView.setAdapter(mRedMainFriendAdapter);
                        } else {
                            mRedMainFriendAdapter.removeData();
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getMyRedCardListData(RedCardFriendModel model) {
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null && model.getData().size() > 0) {
                            IUser userLoginModel = UserInfo.getCurrentUser();
                            if (userLoginModel != null) {
                                uid = userLoginModel.getUid();
                            }
                            myRedCardTitleView.setVisibility(View.VISIBLE);
                            mRedMainMyAdapter = new RedMainMyAdapter(mActivity);
                            mRedMainMyAdapter.setIReceiveRedCard(new RedMainMyAdapter.IReceiveRedCard() {
                                @Override
                                public void receiveRedCard(View v, String rId, int position) {
                                    mvpPresenter.mvpView.showLoading();
                                    // Own cards are opened through the detail screen: the reply
                                    // opens `RedDetailActivity`, and its result comes back as
                                    // request code 101. Parent position is always 0 here.
                                    mvpPresenter.getRedDetailData(rId, 0, position);
                                    redView.setCurrentView(v);
                                }

                                @Override
                                public void buyRedCard(View v, String cardId, int position) {
                                    if (!UserInfo.isLogin()) {
                                        Intent intent = new Intent(mActivity, LoginNewActivity.class);
                                        startActivity(intent);
                                    } else {
                                        mvpPresenter.mvpView.showLoading();
                                        mvpPresenter.buyRedCardData(cardId, position);
                                    }
                                }

                                @Override
                                public void showMore() {
                                    // The adapter's show-more action behaves exactly like tapping
                                    // the more-cards view, including its login check.
                                    redCardView.performClick();
                                }
                            });
                            myRedCardRecyclerView.setAdapter(mRedMainMyAdapter);
                            // A tag set by a tap on `moreImg` keeps the full list expanded across
                            // reloads, because each reload builds a fresh adapter.
                            if (moreImg.getTag()!=null){
                                mRedMainMyAdapter.setShowMore(true);
                            }
                            mRedMainMyAdapter.setAllList(model.getData());
                            // The more button appears only when there are more than 8 cards and
                            // the list is not expanded. For example, 10 cards with no tag show it;
                            // after the tap, the reload hides it.
                            if (model.getData().size()>8&&!mRedMainMyAdapter.isShowMore){
                                moreImg.setVisibility(View.VISIBLE);
                            }else {
                                moreImg.setVisibility(View.GONE);
                            }

                            // The guide waits for this reply so that its first step can point at a
                            // real card cell.
                            if (isShowGuide) {
                                showGuideView();
                            }
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getRedDetailData(RedDetailModel model, int parentPosition, int position) {
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null) {
                            model.getData().setPosition(position);
                            model.getData().setParentPosition(parentPosition);
                            Intent intent = new Intent(mActivity, RedDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("SHOW_GUIDE_KEY", isShowGuide);
                            intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                            intent.putExtra("DATA_KEY", model.getData());
                            startActivityForResult(intent, 101);
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getRedCardNewBagData(RedCardNewBagModel model) {
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null) {
                            mRedUserInfoModel.setMoney(model.getData().getMoney());
                            mRedUserInfoModel.setExperience(model.getData().getExperience());
                            mRedUserInfoModel.setGold(model.getData().getGold());
                            isShowGuide = true;
                            mvpPresenter.getMyRedCardListData();
                            setUserInfoTopView();
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                    newRedBagImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void getRedUserInfoData(RedUserInfoModel model) {
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null) {
                            mRedUserInfoModel = model.getData();
                            setUserInfoTopView();
                            if (mRedUserInfoModel.getLevel() == 0 && mRedUserInfoModel.getExperience() == 0) {
                                newRedBagImg.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getDataFail(int msg) {
                toastShow(msg);
            }

            @Override
            public void getDataFail(String msg) {
                hideLoading();
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                mCircleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                mCircleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    private void showGuideView() {
        // Sets the flag even when called directly, so later gold or money animations continue the
        // guide.
        isShowGuide = true;
        if (mRedMainMyAdapter != null && mRedMainMyAdapter.getItemCount() > 0) {
            // The 300 ms delay gives the grid time to lay out before cell 0 is looked up.
            myRedCardRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final View v = myRedCardRecyclerView.getLayoutManager().findViewByPosition(0);
                    // only guide when the first card is bought and ready to open
                    if (mRedMainMyAdapter.getData(0).getBuy_status() == 1 &&
                            mRedMainMyAdapter.getData(0).getRest_time() <= 0) {
                        // A further 100 ms delay before showing the overlay on the first card.
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mStartRedGuide.setIGuide(new StartRedGuide.IGuide() {
                                    @Override
                                    public void receiveRedCard() {
                                        // Each guide step acts by clicking the real view, so it
                                        // runs the same code path as a user tap.
                                        v.performClick();
                                    }

                                    @Override
                                    public void addFriend() {
                                        friendManageView.performClick();
                                    }

                                    @Override
                                    public void moreRedCard() {
                                        // The flag is cleared before the card screen opens, so the
                                        // guide is not restarted when lists reload on return.
                                        isShowGuide = false;
                                        Intent intent = new Intent(mActivity, RedCardAvtivity.class);
                                        intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                                        intent.putExtra("SHOW_GUIDE_KEY", true);
                                        startActivityForResult(intent, REQUEST_CODE_REFRESH);
                                    }
                                });
                                mStartRedGuide.showGuideView(v);
                            }
                        }, 100);
                    }
                }
            }, 300);
        }
    }

    /**
     * Sets every header value at once with no animation. The bar's max is set before its progress,
     * because `ProgressBar` clamps progress to the current max, which may be the previous
     * threshold.
     */
    private void setUserInfoTopView() {
        levelText.setText("" + mRedUserInfoModel.getLevel());
        goldText.setText("" + mRedUserInfoModel.getGold());
        qibiText.setText("" + mRedUserInfoModel.getOdd());
        moenyText.setText("" + mRedUserInfoModel.getMoney());
        horizontalProgressBar.setMax(mRedUserInfoModel.getNext_experience());
        horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
        powerText.setText("体力：" + mRedUserInfoModel.getPower() + "/360");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        redView.setItemViewGone();
        redView.setVisibility(View.GONE);
        closeSocket();
    }

    private void initSocket() {
        // Each call replaces the field with a new client. Only `getData` acts; the open and close
        // callbacks are empty.
        mSocketClient = new SocketClient();
        mSocketClient.setISocketClientListener(new SocketClient.ISocketClientListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onClose(int code, String reason) {

            }

            @Override
            public void getData(String data) {
                // Messages of 30 characters or fewer are ignored. A longer one is first read as a
                // friend-count event. With a non-empty `act`, `applyFriend` with a positive count
                // shows the badge, `shareFriend` opens the invitation-success screen, and any
                // other `act` is ignored.
                if (data.length() > 30) {
                    RedFriendCountModel redFriendCountModel = GsonUtils.fromJson(data, RedFriendCountModel.class);
                    if (redFriendCountModel != null && !TextUtils.isEmpty(redFriendCountModel.getAct())) {
                        if (redFriendCountModel.getAct().equals("applyFriend") && redFriendCountModel.getData() != null && redFriendCountModel.getData().getNum() > 0) {

                            newFriendImg.setVisibility(View.VISIBLE);
                            newFriendImg.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_scale_new));

                        } else if (redFriendCountModel.getAct().equals("shareFriend")) {
                            Intent intent = new Intent(mActivity, RedInvitationSuccessActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_REFRESH);
                        }
                    } else {
                        // A message with no `act` is read again as a robbed-card event and opens
                        // `RedRobbedActivity` with the robber's uid, head image and nickname.
                        // Returning with OK reloads the data.
                        RedRobbedModel mRedRobbedModel = GsonUtils.fromJson(data, RedRobbedModel.class);
                        if (mRedRobbedModel != null && mRedRobbedModel.getData() != null) {
                            Intent intent = new Intent(mActivity, RedRobbedActivity.class);
                            intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                            intent.putExtra("KEY_UID", mRedRobbedModel.getData().getFetch_uid());
                            intent.putExtra("KEY_HEAD_IMG", mRedRobbedModel.getData().getHead_img());
                            intent.putExtra("KEY_NICKNAME", mRedRobbedModel.getData().getNickname());
                            startActivityForResult(intent, REQUEST_CODE_REFRESH);
                        }
                    }
                }
            }
        });
        mSocketClient.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        redView.setItemViewGone();
        redView.setVisibility(View.GONE);
        closeSocket();
    }

    /**
     * Nulling the field after disconnecting makes repeated calls from stop, destroy, logout and
     * host finish do nothing after the first.
     */
    private void closeSocket() {
        if (mSocketClient != null) {
            mSocketClient.disconnect();
            mSocketClient = null;
        }
    }
}
