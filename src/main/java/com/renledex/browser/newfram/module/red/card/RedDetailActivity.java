/*
 * Shows one red packet card passed in through the intent, lists the users who already took it, and
 * lets the user claim it. onCreate reads the user info, the detail model and the guide flag from
 * the intent, prepareView finds and wires the views, and setView fills them. Tapping the receive
 * button shows loading and asks the presenter to claim by r_id. The view callback then either
 * returns the claimed card to the caller with RESULT_OK, opens RedShortagePowerActivity on code
 * -2, or toasts the message and finishes. With the guide flag set, a guide is drawn over the
 * receive button, and it can trigger the claim itself.
 */
package com.renledex.browser.newfram.module.red.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.RedCardReceiveModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.module.red.RedShortagePowerActivity;
import com.renledex.browser.newfram.module.red.StartRedGuide;
import com.renledex.browser.newfram.widget.CircleProgressBar;

import java.util.List;

public class RedDetailActivity extends MvpActivity<RedDetailPresenter> {

    public static final String SHOW_GUIDE_KEY = "SHOW_GUIDE_KEY";
    public static final String DATA_KEY = "DATA_KEY";
    /**
     * Key under which the claimed card data is sent back in the result intent.
     */
    public static final String RECEIVE_DATA_KEY = "RECEIVE_DATA_KEY";
    private CircleProgressBar mCircleProgressBar;

    /**
     * Read from the intent and cleared once the guide has triggered a claim.
     */
    boolean isShowGuide;
    RedDetailModel.DataBean mRedDetailModel;
    RedUserInfoModel.DataBean mRedUserInfoModel;
    private RoundedImageView centerRoundImageView;
    private TextView nameText, cashText, cashDescText, goldText, goldDescText, friendTakeView;
    private RecyclerView recyclerView;
    private TextView receiveBtn;
    ScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_detail_activity);
        // This literal key is also used to hand the same user info on to RedShortagePowerActivity
        // when the claim returns code -2; the field is null when the extra is absent.
        mRedUserInfoModel = getIntent().getParcelableExtra("USER_INFO_DATA_KEY");
        mRedDetailModel = getIntent().getParcelableExtra(DATA_KEY);
        isShowGuide = getIntent().getBooleanExtra(SHOW_GUIDE_KEY, false);
        // prepareView must run first, because setView writes into the views it looks up.
        prepareView();
        setView();
    }

    /**
     * Does nothing when no detail model arrived, which leaves the layout's default contents in
     * place.
     */
    private void setView() {
        if (mRedDetailModel != null) {
            List<RedDetailModel.DataBean.FetchUserBean> list = mRedDetailModel.getFetch_user();
            if (list != null && !list.isEmpty()) {
                friendTakeView.setVisibility(View.VISIBLE);
                RedDetailAdapter redDetailAdapter = new RedDetailAdapter(this, list);
                recyclerView.setAdapter(redDetailAdapter);
                mScrollView.smoothScrollTo(0, 0);// 回到顶部
            } else {
                friendTakeView.setVisibility(View.GONE);
            }

            nameText.setText(mRedDetailModel.getName());
            // An odd of "0" means the reward is cash, e.g. money "1.5" shows "1.5元现金"; any other
            // odd value is shown as that many coins with a game top-up note.
            if (mRedDetailModel.getOdd().equals("0")) {
                cashText.setText(mRedDetailModel.getMoney() + "元现金");
                cashDescText.setText("累计到30元，可提现");
            } else {
                cashText.setText(mRedDetailModel.getOdd() + "奇币");
                cashDescText.setText("可用于游戏充值");
            }
            goldText.setText(mRedDetailModel.getGold());
            // The avatar is only loaded for a non-empty URL; otherwise the image from the layout
            // stays.
            if (!TextUtils.isEmpty(mRedDetailModel.getHead_img()))
                Glide.with(this).load(mRedDetailModel.getHead_img()).into(centerRoundImageView);

            if (isShowGuide) {
                // Posting through the button with a 200 ms delay runs the guide after the first
                // layout pass, when the button has a position for the guide to point at.
                receiveBtn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StartRedGuide mStartRedGuide = new StartRedGuide(RedDetailActivity.this);
                        mStartRedGuide.setIBuyGuide(new StartRedGuide.IBuyGuide() {
                            @Override
                            public void bugRedCard() {
                                // The simulated tap goes through the receive button's own
                                // listener, so the claim takes the same path as a real tap.
                                receiveBtn.performClick();
                                isShowGuide = false;
                            }
                        });
                        mStartRedGuide.showGetGuideView(receiveBtn);
                    }
                }, 200);
            }
        }
    }

    @Override
    protected RedDetailPresenter createPresenter() {
        // The presenter gets an anonymous view that routes its callbacks back into this activity.
        return new RedDetailPresenter(new RedDetailView() {
            @Override
            public void getRedDetailData(RedDetailModel model) {

            }

            @Override
            public void receiveRedCardData(RedCardReceiveModel model) {
                // A null response is ignored; the loading indicator is still hidden by the
                // presenter's onCompleted.
                if (model != null) {
                    if (model.getCode() == 1) {// 成功
                        Intent intent = new Intent();
                        // The returned card gets the same parentPosition and position the detail
                        // model arrived with, so the result carries those coordinates back to the
                        // caller.
                        model.getData().getCard().setParentPosition(mRedDetailModel.getParentPosition());
                        model.getData().getCard().setPosition(mRedDetailModel.getPosition());
                        intent.putExtra(RECEIVE_DATA_KEY, model.getData());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (model.getCode() == -2) {// 跳转RedShortagePowerActivity
                        Intent intent = new Intent(RedDetailActivity.this, RedShortagePowerActivity.class);
                        intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                        startActivity(intent);
                    } else {
                        // Any other code still ends with RESULT_OK, but with no data intent, so
                        // the caller gets no RECEIVE_DATA_KEY extra.
                        toastShow(model.getMsg());
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }
        });
    }

    private void prepareView() {
        // The title comes from the packet owner's nickname when a model is present.
        if (mRedDetailModel != null)
            initWhiteBackToolbar(mRedDetailModel.getNickname() + "红包");
        else
            initWhiteBackToolbar("7724红包");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        centerRoundImageView = (RoundedImageView) findViewById(R.id.center_round_imageView);
        nameText = (TextView) findViewById(R.id.name_text);
        cashText = (TextView) findViewById(R.id.cash_text);
        cashDescText = (TextView) findViewById(R.id.cash_desc_text);
        goldText = (TextView) findViewById(R.id.gold_text);
        goldDescText = (TextView) findViewById(R.id.gold_desc_text);
        friendTakeView = (TextView) findViewById(R.id.friend_take_view);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Vertical scrolling is turned off so the list scrolls with the surrounding ScrollView
        // instead of on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        receiveBtn = (TextView) findViewById(R.id.receive_btn);
        receiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a detail model the tap does nothing. Loading is shown here through the
                // presenter's view and hidden again by the presenter's onCompleted.
                if (mRedDetailModel != null) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.receiveRedCardData(mRedDetailModel.getR_id());
                }
            }
        });
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
    }

}
