/*
 * Shows one gift package, whose id comes from the launching Intent, and lets the user claim it,
 * copy its code or start its game. A request for the gift's details is sent at start, on retry
 * from the empty view, on pull to refresh and after a successful claim; the uid sent is the
 * current user's, or empty when logged out. The presenter's callbacks store the result in
 * mGiftDetailModel and update the screen according to its get_status, then request the game's info
 * into mRecommendationModel. The click handlers read those two fields, so they rely on a load
 * having finished first.
 */
package com.renledex.browser.newfram.module.gift;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.callback.GiftControllerListener;
import com.renledex.browser.game7724.model.GiftDetailModel;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.GiftController;
import com.renledex.browser.game7724.utils.GiftParamsUtils;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.module.game.GameStartPlayActivity;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class GiftNewDetailActivity extends MvpActivity<GiftNewDetailPresenter> {
    /**
     * Read once in onCreate and reused unchanged by every reload: retry, refresh and the reload
     * after claiming.
     */
    private String gift_id;
    public static final String GIFT_ID_KEY = "gift_id";
    private SuperSwipeRefreshLayout superswipecontainer;
    private ComNoRestultsView comnoresultsview;
    private TextView nametext;
    private TextView giftbtntext;
    private TextView contenttext;
    private TextView redeemcodetext;        //兑换码
    private TextView datetimetext;
    private TextView desctext;
    private TextView progressbartext;
    private View contentView;
    private ImageView img;

    /**
     * Assigned only when getGiftInfo delivers a non-null model; the copy, claim and start handlers
     * all read it.
     */
    GiftDetailModel mGiftDetailModel;
    /**
     * Stays null until a game info request succeeds, and the start button checks for null to
     * choose between launching the game and asking for its info again.
     */
    RecommendationModel mRecommendationModel;

    private TextView startgamebtn;
    private TextView giftcopybtntext;                //复制
    private TextView noticetext;                //注意
    private View redeemcodeView;
    private View progressbarView;

    private ProgressBar horizontalprogressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gift_new_detail_activity);
        // Must run before the first request, because the presenter's callbacks write to the views
        // and fields it assigns.
        prepareView();

        gift_id = getIntent().getStringExtra(GIFT_ID_KEY);
        mvpPresenter.mvpView.showLoading();
        // A logged-in user's uid is sent with the request; a logged-out user sends an empty uid,
        // with the same gift id either way.
        if (UserInfo.isLogin()) {
            IUser iUser = UserInfo.getCurrentUser();
            String uid = iUser.getUid();
            mvpPresenter.getGiftInfo(uid, gift_id);
        } else {
            mvpPresenter.getGiftInfo("", gift_id);
        }
    }

    private void prepareView() {
        initBackToolbar("礼包详情");

        redeemcodeView = findViewById(R.id.redeem_code_view);
        progressbarView = findViewById(R.id.progressBar_view);

        contentView = findViewById(R.id.content_view);
        // INVISIBLE keeps the layout's space while hiding the content until the first successful
        // load. getDataFail(String) checks this visibility to decide whether to show the empty
        // view.
        contentView.setVisibility(View.INVISIBLE);

        startgamebtn = (TextView) findViewById(R.id.start_game_btn);
        startgamebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the game's info is loaded, a logged-out user is sent to login and a logged-in
                // user starts the game with its id and orientation style. Without that info, this
                // tap only requests it, so the next tap can launch.
                if (mRecommendationModel != null) {
                    if (!UserInfo.isLogin()) {
                        Intent intent = new Intent(mActivity, LoginNewActivity.class);
                        startActivity(intent);
                        return;
                    } else {
                        Intent intent = new Intent(mActivity, GameStartPlayActivity.class);
                        intent.putExtra("game_id", mRecommendationModel.game_id);
                        intent.putExtra("IS_SHOW_MAIN_KEY", false);
                        intent.putExtra("SCREEN_ORIENTATION_KEY", mRecommendationModel.style);
                        // With CLEAR_TOP, if a GameStartPlayActivity is already in the task, the
                        // activities above it are finished instead of another copy being stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } else {
                    // This request only fills mRecommendationModel when it succeeds; a failure is
                    // ignored by the presenter.
                    mvpPresenter.getGameInfoData(mGiftDetailModel.getGame_id());
                }
            }
        });

        giftcopybtntext = (TextView) findViewById(R.id.gift_copy_btn_text);
        giftcopybtntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the same card string that the redeem code line shows.
                CommonUtils.copyText(mActivity, mGiftDetailModel.getCard());
                CommonUtils.showToast(mActivity, mGiftDetailModel.getCard() + " 复制成功!");
            }
        });

        redeemcodetext = (TextView) findViewById(R.id.redeem_code_text);

        comnoresultsview = (ComNoRestultsView) findViewById(R.id.com_no_results_view);
        // The empty view works as a retry button: it shows the spinner and repeats the request
        // that onCreate sent.
        comnoresultsview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                if (UserInfo.isLogin()) {
                    IUser iUser = UserInfo.getCurrentUser();
                    String uid = iUser.getUid();
                    mvpPresenter.getGiftInfo(uid, gift_id);
                } else {
                    mvpPresenter.getGiftInfo("", gift_id);
                }
            }
        });

        superswipecontainer = (SuperSwipeRefreshLayout) findViewById(R.id.super_swipe_container);
        superswipecontainer.addDefaultHeaderView();
        superswipecontainer.addDefaultFooterView();
        superswipecontainer.setTargetScrollWithLayout(true);
        // Unlike the retry path, no spinner is shown here because the pull header already shows
        // progress; both data callbacks call setRefreshing(false).
        superswipecontainer.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                if (UserInfo.isLogin()) {
                    IUser iUser = UserInfo.getCurrentUser();
                    String uid = iUser.getUid();
                    mvpPresenter.getGiftInfo(uid, gift_id);
                } else {
                    mvpPresenter.getGiftInfo("", gift_id);
                }
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        // Only pull to refresh is used; the page holds one gift, so loading more is switched off.
        superswipecontainer.setLoadMoreEnadble(false);

        noticetext = (TextView) findViewById(R.id.notice_text);
        contenttext = (TextView) findViewById(R.id.content_text);
        datetimetext = (TextView) findViewById(R.id.datetime_text);
        giftbtntext = (TextView) findViewById(R.id.gift_btn_text);
        giftbtntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GiftParamsUtils decides from the status whether the button reacts at all. The
                // detail is reloaded only when the claim succeeds, returns a non-empty surplus and
                // the status is "1", so the received code can then be shown.
                if (GiftParamsUtils.canClick(mGiftDetailModel.getGet_status())) {
                    mvpPresenter.mvpView.showLoading();
                    GiftController.startToQiang(mActivity, mGiftDetailModel.getGet_status(), mGiftDetailModel.getId(), new GiftControllerListener() {
                        @Override
                        public void onControllerBack(boolean isSuccess, String msg, final String surplus) {
                            mvpPresenter.mvpView.hideLoading();
                            if (isSuccess && !TextUtils.isEmpty(surplus)) {
                                if (mGiftDetailModel.getGet_status().equals("1")) {
                                    mvpPresenter.getGiftInfo(UserInfo.getCurrentUser().getUid(), gift_id);
                                }
                            }
                        }
                    });
                }
            }
        });

        desctext = (TextView) findViewById(R.id.desc_text);
        progressbartext = (TextView) findViewById(R.id.progressbar_text);
        horizontalprogressBar = (ProgressBar) findViewById(R.id.horizontal_progressBar);
        nametext = (TextView) findViewById(R.id.name_text);
        img = (ImageView) findViewById(R.id.img);
    }

    @Override
    protected GiftNewDetailPresenter createPresenter() {
        return new GiftNewDetailPresenter(new GiftNewDetailView() {
            @Override
            public void getGiftInfo(GiftDetailModel model) {
                superswipecontainer.setRefreshing(false);
                mvpPresenter.mvpView.hideLoading();
                if (model != null) {
                    mGiftDetailModel = model;

                    // A code is shown when a card exists and the status is not "2". Otherwise the
                    // status picks the layout: for example, status "1" with an empty card shows
                    // the grab button and the progress bar, and status "2" shows the alternate
                    // button even if a card exists. Any other status without a card leaves the
                    // visibilities as they were.
                    if (!TextUtils.isEmpty(model.getCard()) && !"2".equals(model.getGet_status())) {
                        redeemcodetext.setText(model.getCard());
                        redeemcodetext.setText(Html.fromHtml("兑换码：<font color='#38af47'>" + model.getCard() + "</font>"));
                        redeemcodeView.setVisibility(View.VISIBLE);
                        desctext.setVisibility(View.GONE);
                        giftbtntext.setVisibility(View.GONE);
                        giftcopybtntext.setVisibility(View.VISIBLE);
                        progressbarView.setVisibility(View.GONE);
                    } else {
                        if ("1".equals(model.getGet_status())) {
                            redeemcodeView.setVisibility(View.GONE);
                            desctext.setVisibility(View.GONE);
                            giftbtntext.setVisibility(View.VISIBLE);
                            giftbtntext.setText("抢号");
                            giftcopybtntext.setVisibility(View.GONE);
                            progressbarView.setVisibility(View.VISIBLE);
                        } else if ("2".equals(model.getGet_status())) {
                            redeemcodeView.setVisibility(View.GONE);
                            desctext.setVisibility(View.GONE);
                            giftbtntext.setVisibility(View.VISIBLE);
                            giftbtntext.setText("淘号");
                            giftcopybtntext.setVisibility(View.GONE);
                            progressbarView.setVisibility(View.GONE);
                        } else if ("3".equals(model.getGet_status())) {
                            redeemcodeView.setVisibility(View.GONE);
                            desctext.setVisibility(View.GONE);
                            giftbtntext.setText("已结束");
                            giftbtntext.setVisibility(View.VISIBLE);
                            giftcopybtntext.setVisibility(View.GONE);
                            progressbarView.setVisibility(View.GONE);
                        }
                    }

                    // Text colour and background follow the status in every branch, including the
                    // one where the button is hidden.
                    giftbtntext.setTextColor(ContextCompat.getColorStateList(mActivity, GiftParamsUtils.getGiftStatusTextColorNew(model.getGet_status())));
                    giftbtntext.setBackgroundResource(GiftParamsUtils.getGiftStatusBgNew(model.getGet_status()));

                    datetimetext.setText(model.getStart_time() + " 到 " + model.getEnd_time());
                    contenttext.setText(Html.fromHtml(model.getPackage_des()));
                    if (!TextUtils.isEmpty(model.getGame_logo())) {
                        Glide.with(mActivity)
                                .load(model.getGame_logo())
                                .into(img);
                    }

                    nametext.setText(model.getPackage_name());

                    // The surplus must parse as an integer: "35" sets the bar to 35 and the label
                    // to "35%".
                    horizontalprogressBar.setProgress(Integer.valueOf(model.getSurplus()));
                    progressbartext.setText(model.getSurplus() + "%");

                    desctext.setText(Html.fromHtml(model.getPackage_des()));

                    // Every successful gift load fetches the game's info again, so the start
                    // button uses the latest game for this gift.
                    mvpPresenter.getGameInfoData(model.getGame_id());

                    contentView.setVisibility(View.VISIBLE);
                    comnoresultsview.setVisibility(View.GONE);
                } else {
                    // A null model shows the empty view but leaves any earlier content and
                    // mGiftDetailModel untouched.
                    comnoresultsview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getGameInfoData(RecommendationModel recommendationModel) {
                mRecommendationModel = recommendationModel;
            }

            @Override
            public void getDataFail(int msg) {
                // Unlike the String variant below, this one always shows the empty view, even over
                // content that has already loaded.
                superswipecontainer.setRefreshing(false);
                mvpPresenter.mvpView.hideLoading();
                toastShow(msg);
                comnoresultsview.setVisibility(View.VISIBLE);
            }

            @Override
            public void getDataFail(String msg) {
                // The spinner and the pull header are stopped and a toast is shown. The content keeps
                // its current state; the empty view appears only when no content is shown yet.
                superswipecontainer.setRefreshing(false);
                mvpPresenter.mvpView.hideLoading();
                toastShow(msg);
                if (contentView.getVisibility() != View.VISIBLE) {
                    comnoresultsview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void showLoading() {
                // mCircleProgressBar belongs to the base activity; both loading methods only
                // toggle its visibility.
                mCircleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                mCircleProgressBar.setVisibility(View.GONE);
            }
        });
    }

}
