/*
 * Shows one gift's details and lets the user claim it or copy its code. The gift id arrives as a
 * string intent extra. onCreate, a tap on the no-results view and pull-to-refresh all ask
 * GiftDetailPresenter for the same gift; the first two show the loading indicator beforehand. The
 * anonymous GiftDetailView built in createPresenter receives the answer, stores it in
 * mGiftDetailModel, chooses which views are visible from the status and gift code, and then
 * requests the game's info. Both button handlers read mGiftDetailModel, which stays null until the
 * first successful load.
 */
package com.renledex.browser.newfram.module.download.Gift;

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
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.callback.GiftControllerListener;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.GiftNewDetailModel;
import com.renledex.browser.newfram.utils.GiftNewController;
import com.renledex.browser.newfram.utils.GiftNewParamsUtils;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class GiftDetailActivity extends MvpActivity<GiftDetailPresenter> {
    /**
     * Key under which callers such as GiftAdapter pass the gift id as a string.
     */
    public static final String GIFT_ID_KEY = "gift_id";

    private View progressbarView;
    private TextView progressbartext;

    private View redeemcodeView;
    private TextView redeemcodetext;
    private View contentView;
    private ProgressBar horizontalprogressBar;
    private TextView nametext;
    private TextView desctext;
    private TextView giftcopybtntext;
    private TextView contenttext;
    private TextView noticetext;
    private ImageView img;
    private SuperSwipeRefreshLayout superswipecontainer;
    private ComNoRestultsView comnoresultsview;

    private TextView giftbtntext;
    private TextView datetimetext;


    /**
     * Latest gift details. Each successful load replaces them, and both button handlers read them.
     */
    GiftNewDetailModel.DataBean mGiftDetailModel;
    RecommendationModel mRecommendationModel;
    private int gift_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_game_gift_detail_activity);
        prepareView();
        // The extra must be a decimal integer string. A missing or non-numeric value makes
        // Integer.valueOf throw.
        gift_id = Integer.valueOf(getIntent().getStringExtra(GIFT_ID_KEY));
        // The loading indicator is shown before the request and hidden by whichever view callback
        // handles the result, success or failure.
        mvpPresenter.mvpView.showLoading();
        // Both branches send the same request. The logged-in branch also reads the current user's
        // uid.
        if (UserInfo.isLogin()) {
            final IUser currentUser = UserInfo.getCurrentUser();
            currentUser.getUid();
            mvpPresenter.getNewGiftInfo(gift_id, 1);
        } else {
            mvpPresenter.getNewGiftInfo(gift_id, 1);
        }
        Log.e("gift_id------------>>>>>", gift_id + "");
    }

    private void prepareView() {
        initBackToolbar("礼包详情");
        redeemcodeView = findViewById(R.id.redeem_code_view);
        progressbarView = findViewById(R.id.progressBar_view);
        contentView = findViewById(R.id.content_view);
        // Stays invisible, while still taking its space, until a successful response makes it
        // visible.
        contentView.setVisibility(View.INVISIBLE);
        giftcopybtntext = (TextView) findViewById(R.id.gift_copy_btn_text);

        // Copies the redeem code and confirms it with a toast. Within this class, only the "已领取"
        // branch makes this button visible, and that happens after mGiftDetailModel is set.
        giftcopybtntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonUtils.copyText(mActivity, mGiftDetailModel.getGift_code());
                CommonUtils.showToast(mActivity, mGiftDetailModel.getGift_code() + " 复制成功!");

            }
        });

        redeemcodetext = (TextView) findViewById(R.id.redeem_code_text);

        comnoresultsview = (ComNoRestultsView) findViewById(R.id.com_no_results_view);
        // Tapping the no-results view retries the same request as onCreate, with the loading
        // indicator shown.
        comnoresultsview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                if (UserInfo.isLogin()) {
                    final IUser currentUser = UserInfo.getCurrentUser();
                    currentUser.getUid();
                    mvpPresenter.getNewGiftInfo(gift_id, 1);
                } else {
                    mvpPresenter.getNewGiftInfo(gift_id, 1);
                }
            }
        });
        superswipecontainer = (SuperSwipeRefreshLayout) findViewById(R.id.super_swipe_container);
        // 初始化默认头部

        superswipecontainer.addDefaultHeaderView();
        superswipecontainer.addDefaultFooterView();
        superswipecontainer.setTargetScrollWithLayout(true);
        // Pull-to-refresh repeats the same request. The spinner is stopped in getNewGiftInfo or
        // getDataFail.
        superswipecontainer.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                if (UserInfo.isLogin()) {
                    final IUser currentUser = UserInfo.getCurrentUser();
                    currentUser.getUid();
                    mvpPresenter.getNewGiftInfo(gift_id, 1);
                } else {
                    mvpPresenter.getNewGiftInfo(gift_id, 1);
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        // Only pull-down refresh is used. Loading more at the bottom is turned off.
        superswipecontainer.setLoadMoreEnadble(false);

        noticetext = (TextView) findViewById(R.id.notice_text);
        contenttext = (TextView) findViewById(R.id.content_text);
        datetimetext = (TextView) findViewById(R.id.datetime_text);

        giftbtntext = (TextView) findViewById(R.id.gift_btn_text);

        giftbtntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A claim is attempted only when GiftNewParamsUtils accepts the current status.
                if (GiftNewParamsUtils.canClick(mGiftDetailModel.getStatus())) {
                    GiftNewController.startToQiang(mActivity, mGiftDetailModel.getStatus(), mGiftDetailModel.getId(), new GiftControllerListener() {
                        @Override
                        public void onControllerBack(boolean isSuccess, String msg, String surplus) {
                            if (isSuccess) {
                                // GiftNewController hands the server's answer in msg and no surplus.
                                if (!TextUtils.isEmpty(msg)) {
                                    // Reloads only when the status was "抢礼包", so the screen
                                    // fetches the gift's new status, code and surplus.
                                    if (mGiftDetailModel.getStatus().equals("抢礼包")) {
                                        mvpPresenter.getNewGiftInfo(gift_id, 1);
                                    }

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
    protected GiftDetailPresenter createPresenter() {
        return new GiftDetailPresenter(new GiftDetailView() {

            @Override
            public void getNewGiftInfo(GiftNewDetailModel giftDetailModel) {
                // Stops the pull spinner and the loading indicator first, so both end whether or
                // not data arrived.
                superswipecontainer.setRefreshing(false);
                mvpPresenter.mvpView.hideLoading();
                if (giftDetailModel != null) {
                    mGiftDetailModel = giftDetailModel.getData();

                    giftbtntext.setText(mGiftDetailModel.getStatus());

                    Log.e("getGift_code------------>>>>>", mGiftDetailModel.getGift_code());
                    // The branches are tested in order. Any non-empty gift code with a status
                    // other than "已领取" takes this first branch before the "抢礼包" test is reached. A
                    // status that matches none of the four leaves each view's visibility as the
                    // previous load or the layout set it.
                    if (!TextUtils.isEmpty(mGiftDetailModel.getGift_code()) && !"已领取".equals(mGiftDetailModel.getStatus())) {
                        Log.e("getNewGiftInfo-------1----->>>>>", "STATUS_START_TAO");
                        Log.e("getNewGiftInfo-------1----->>>>>", mGiftDetailModel.getStatus());
                        redeemcodeView.setVisibility(View.GONE);
                        desctext.setVisibility(View.GONE);
                        giftbtntext.setVisibility(View.VISIBLE);
                        giftcopybtntext.setVisibility(View.GONE);
                        progressbarView.setVisibility(View.VISIBLE);
                    } else if ("抢礼包".equals(mGiftDetailModel.getStatus())) {
                        Log.e("getNewGiftInfo-------2----->>>>>", "STATUS_START_LING");
                        Log.e("getNewGiftInfo-------2----->>>>>", mGiftDetailModel.getStatus());

                        redeemcodeView.setVisibility(View.GONE);
                        desctext.setVisibility(View.GONE);
                        giftbtntext.setVisibility(View.VISIBLE);
                        giftcopybtntext.setVisibility(View.GONE);
                        progressbarView.setVisibility(View.VISIBLE);
                    } else if ("已领取".equals(mGiftDetailModel.getStatus())) {
                        Log.e("getNewGiftInfo-------3----->>>>>", "STATUS_START_TAO");
                        Log.e("getNewGiftInfo-------3----->>>>>", mGiftDetailModel.getStatus());
                        redeemcodetext.setText(mGiftDetailModel.getGift_code());

                        // The code sits inside a font tag, so only the code, not the label before
                        // it, is coloured.
                        redeemcodetext.setText(Html.fromHtml("兑换码：<font color='#38af47'>" + mGiftDetailModel.getGift_code() + "</font>"));
                        redeemcodeView.setVisibility(View.VISIBLE);
                        desctext.setVisibility(View.GONE);
                        giftbtntext.setVisibility(View.GONE);
                        giftcopybtntext.setVisibility(View.VISIBLE);

                        progressbarView.setVisibility(View.GONE);
                    } else if ("已结束".equals(mGiftDetailModel.getStatus())) {
                        Log.e("getNewGiftInfo-------4----->>>>>", "STATUS_START_END");
                        Log.e("getNewGiftInfo-------4----->>>>>", mGiftDetailModel.getStatus());
                        redeemcodeView.setVisibility(View.GONE);
                        desctext.setVisibility(View.GONE);
                        giftbtntext.setVisibility(View.VISIBLE);
                        giftcopybtntext.setVisibility(View.GONE);
                        progressbarView.setVisibility(View.VISIBLE);
                    }
                    // Text colour and background both come from the status through
                    // GiftNewParamsUtils, so they follow each reload.
                    giftbtntext.setTextColor(ContextCompat.getColorStateList(mActivity, GiftNewParamsUtils.getGiftStatusTextColorNew(mGiftDetailModel.getStatus())));
                    giftbtntext.setBackgroundResource(GiftNewParamsUtils.getGiftStatusBgNew(mGiftDetailModel.getStatus()));
                    noticetext.setText(mGiftDetailModel.getNotice());
                    datetimetext.setText(mGiftDetailModel.getExpire_date());

                    // The gift detail is rendered from HTML with its styling kept.
                    contenttext.setText(Html.fromHtml(mGiftDetailModel.getGift_detail()));
                    // When the logo URL is empty the image is left as it was, unlike list rows,
                    // which reset it to the default icon.
                    if (!TextUtils.isEmpty(mGiftDetailModel.getGame_logo())) {
                        Glide.with(mActivity).load(mGiftDetailModel.getGame_logo()).placeholder(R.drawable.ic_default).into(img);
                    }
                    nametext.setText(mGiftDetailModel.getGift_name());


                    progressbartext.setText(mGiftDetailModel.getSurplus());
                    desctext.setText(Html.fromHtml(mGiftDetailModel.getGift_detail()));
                    // Every successful load also asks for the game's info by the gift's id. The
                    // answer arrives in getGameInfoData.
                    mvpPresenter.getGameInfoData(mGiftDetailModel.getId());
                    contentView.setVisibility(View.VISIBLE);
                    comnoresultsview.setVisibility(View.GONE);
                } else {
                    // A null model shows the no-results view but leaves contentView's visibility
                    // unchanged.
                    comnoresultsview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getGameInfoData(RecommendationModel gameInfoModel) {

                // Stores the answer to the request made after each successful gift load.
                mRecommendationModel = gameInfoModel;
            }

            // Both variants stop the pull spinner, hide loading, show a toast and show the
            // no-results view so the user can tap to retry.
            @Override
            public void getDataFail(int msg) {
                superswipecontainer.setRefreshing(false);
                mvpPresenter.mvpView.hideLoading();
                toastShow(msg);
                comnoresultsview.setVisibility(View.VISIBLE);

            }

            @Override
            public void getDataFail(String msg) {
                superswipecontainer.setRefreshing(false);
                mvpPresenter.mvpView.hideLoading();
                toastShow(msg);
                comnoresultsview.setVisibility(View.VISIBLE);
            }
            @Override
            public void showLoading() {
                // mCircleProgressBar is not declared here and is inherited from MvpActivity.
                mCircleProgressBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void hideLoading() {
                mCircleProgressBar.setVisibility(View.GONE);

            }
        });
    }


}
