/*
 * Shows a friend's profile and their grid of red cards, lets the viewer open a card, and animates
 * the viewer's own totals after a card is received. onCreate reads the friend's uid, nickname,
 * avatar and optional level, plus the viewer's user info, from the launching Intent, fills the
 * header, then asks the presenter for the friend's detail. Presenter results come back through the
 * anonymous view in createPresenter. Tapping an openable card fetches its detail and starts the
 * detail screen with request 101. That result is added into the shared mRedUserInfoModel, may
 * chain to the cash screen with request 102, and starts RedView animations whose end callback runs
 * the counters up.
 */
package com.renledex.browser.newfram.module.red.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.RedCardFriendModel;
import com.renledex.browser.newfram.model.RedCardReceiveModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.model.RedFriendDetailModel;
import com.renledex.browser.newfram.model.RedShareModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.module.red.card.RedCashGetActivity;
import com.renledex.browser.newfram.module.red.card.RedDetailActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.newfram.widget.RedView;
import com.renledex.browser.newfram.widget.RiseNumberTextView;

public class RedFriendDetailActivity extends MvpActivity<RedFriendDetailPresenter>{

    /**
     * Intent extra keys for the friend shown here; KEY_LEVEL may be absent, in which case the
     * level is taken from the detail response.
     */
    public static final String KEY_UID = "KEY_UID";
    public static final String KEY_NICKNAME = "KEY_NICKNAME";
    public static final String KEY_HEAD_IMG = "KEY_HEAD_IMG";
    public static final String KEY_LEVEL = "KEY_LEVEL";

    /**
     * Friend fields read once from the Intent; level stays null until the detail response supplies
     * it when the Intent did not.
     */
    private String uid, nickname, headImg, level;
    private ProgressBar horizontalProgressBar;
    private TextView levelText, friendLevelText,  nameText, uidText;
    private RiseNumberTextView moenyText, qibiText, goldText;
    private RoundedImageView centerRoundImageView;
    private RecyclerView recyclerView;
    private RedFriendDetailAdapter mRedFriendDetailAdapter;
    private ComNoRestultsView comNoResultsView;
    private RedView redView;
    private View topInfoView;
    /**
     * Last result from request 101, kept so the money animation's end callback and request 102 can
     * read and change its rec money.
     */
    RedCardReceiveModel.DataBean mRedCardReceiveModel;
    /**
     * r_id of the card at the received position, read before that slot is replaced and passed to
     * the cash screen.
     */
    String oldRId;
    /**
     * The viewer's own totals, mutated locally as cards are received; when null, setUserInfoView
     * fetches it from the presenter.
     */
    RedUserInfoModel.DataBean mRedUserInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.red_friend_detail_activity);

        uid = getIntent().getStringExtra(KEY_UID);
        nickname = getIntent().getStringExtra(KEY_NICKNAME);
        headImg = getIntent().getStringExtra(KEY_HEAD_IMG);
        level = getIntent().getStringExtra(KEY_LEVEL);
        // May be missing from the Intent; a null value makes setUserInfoView request the viewer
        // info instead.
        mRedUserInfoModel = getIntent().getParcelableExtra("USER_INFO_DATA_KEY");

        // Must run before setUserInfoView, which writes into the views that prepareView looks up.
        prepareView();
        setUserInfoView();
        // The loading shown here is hidden at the start of the detail callback, whether it
        // succeeds or not.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getFriendDetailData(uid);
    }

    @Override
    protected RedFriendDetailPresenter createPresenter() {
        // Each callback below handles one presenter result on behalf of this screen; only code 1
        // counts as success, any other code shows its msg as a toast.
        return new RedFriendDetailPresenter(new RedFriendDetailView() {
            @Override
            public void getFriendDetailData(RedFriendDetailModel mRedFriendDetailModel) {
                hideLoading();
                if(mRedFriendDetailModel != null){
                    if(mRedFriendDetailModel.getCode()==1){
                        if(mRedFriendDetailModel.getData()!=null
                                && mRedFriendDetailModel.getData().getUser()!=null){
                            // The server level is used only when the Intent gave none;
                            // setUserInfoView reruns to show it.
                            if(level == null){
                                level = mRedFriendDetailModel.getData().getUser().getLevel();
                                setUserInfoView();
                            }
                        }

                        if(mRedFriendDetailModel.getData()!=null
                                && mRedFriendDetailModel.getData().getCard() != null
                                && mRedFriendDetailModel.getData().getCard().size()>0){
                            // A fresh adapter replaces any earlier one; an empty card list leaves
                            // the previous adapter in place, which the empty-view check below
                            // relies on.
                            mRedFriendDetailAdapter = new RedFriendDetailAdapter(mActivity,
                                    mRedFriendDetailModel.getData().getCard());
                            mRedFriendDetailAdapter.setIReceiveRedCard(new RedFriendDetailAdapter.IReceiveRedCard() {
                                @Override
                                public void receiveRedCard(View view, String r_id, int position) {
                                    mvpPresenter.mvpView.showLoading();
                                    mvpPresenter.getRedDetailData(r_id, 0, position);
                                    // The tapped cell is handed to redView before the detail
                                    // request returns.
                                    redView.setCurrentView(view);
                                }
                            });
                            recyclerView.setAdapter(mRedFriendDetailAdapter);
                        }

                    }else{
                        toastShow(mRedFriendDetailModel.getMsg());
                    }
                    // Runs for both success and error codes, but not when the model itself is
                    // null; the empty view shows unless the current adapter holds at least one
                    // card.
                    if(mRedFriendDetailAdapter != null && mRedFriendDetailAdapter.getItemCount() >0 ){
                        comNoResultsView.setVisibility(View.GONE);
                    }else{
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getFriendRedCardListData(RedCardFriendModel mRedCardFriendModel) {
                hideLoading();
                if(mRedCardFriendModel != null){
                    if(mRedCardFriendModel.getCode()==1) {
                        if (mRedCardFriendModel.getData() != null
                                && mRedCardFriendModel.getData().size() > 0) {
                            mRedFriendDetailAdapter = new RedFriendDetailAdapter(mActivity, mRedCardFriendModel.getData());
                            mRedFriendDetailAdapter.setIReceiveRedCard(new RedFriendDetailAdapter.IReceiveRedCard() {
                                @Override
                                public void receiveRedCard(View view, String r_id, int position) {
                                    mvpPresenter.mvpView.showLoading();
                                    mvpPresenter.getRedDetailData(r_id, 0, position);
                                    redView.setCurrentView(view);
                                }
                            });
                            recyclerView.setAdapter(mRedFriendDetailAdapter);
                        }
                    }else{
                        toastShow(mRedCardFriendModel.getMsg());
                    }
                }
            }

            @Override
            public void getRedDetailData(RedDetailModel mRedDetailModel, int parentPosition, int position) {
                hideLoading();
                if(mRedDetailModel!=null){
                    if(mRedDetailModel.getCode()==1){
                        if(mRedDetailModel.getData()!=null){
                            // The grid position is stamped on the detail so the receive result
                            // returns it through getCard().getPosition(); this screen always
                            // passes 0 as parentPosition.
                            mRedDetailModel.getData().setPosition(position);
                            mRedDetailModel.getData().setParentPosition(parentPosition);
                            Intent intent = new Intent(mActivity, RedDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                            intent.putExtra("DATA_KEY", mRedDetailModel.getData());
                            // Request 101 is answered in onActivityResult, which applies the
                            // receive result to the totals and the grid.
                            startActivityForResult(intent, 101);
                        }
                    }else{
                        toastShow(mRedDetailModel.getMsg());
                    }
                }
            }

            @Override
            public void getRedUserInfoData(RedUserInfoModel mRedUserInfoModel) {
                if(mRedUserInfoModel != null){
                    if(mRedUserInfoModel.getCode()==1) {
                        // Replaces the viewer totals with fresh server data and redraws the
                        // header, including a new progress maximum after a level-up.
                        RedFriendDetailActivity.this.mRedUserInfoModel = mRedUserInfoModel.getData();
                        setUserInfoView();
                    }else{
                        toastShow(mRedUserInfoModel.getMsg());
                    }
                }
            }

            // The int variant of the failure callback is ignored here.
            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                // A failed request shows the empty view unless cards are already listed, then
                // toasts the message.
                if(mRedFriendDetailAdapter != null && mRedFriendDetailAdapter.getItemCount() >0 ){
                    comNoResultsView.setVisibility(View.GONE);
                }else{
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 101:
                    if(data!=null){
                        mRedCardReceiveModel = data.getParcelableExtra("RECEIVE_DATA_KEY");
                        if(mRedCardReceiveModel!=null && mRedUserInfoModel==null){
                            // User info has not arrived yet, so reload totals and cards instead.
                            mvpPresenter.getRedUserInfoData();
                            mvpPresenter.getFriendDetailData(uid);
                            // The caller of this screen is told RESULT_OK in both receive
                            // branches.
                            setResult(Activity.RESULT_OK);
                        }else if(mRedCardReceiveModel!=null){
                            // Gold and experience are added at once but the counters only run up
                            // when an animation ends; for example gold 100 plus rec gold 20
                            // becomes 120, experience 50 plus 5 becomes 55.
                            mRedUserInfoModel.setExperience(mRedUserInfoModel.getExperience()
                                    + mRedCardReceiveModel.getRec().getExperience());
                            mRedUserInfoModel.setGold(mRedUserInfoModel.getGold()
                                    + mRedCardReceiveModel.getRec().getGold());
                            redView.setAddGoldTextView(mRedCardReceiveModel.getRec().getGold(),
                                    mRedCardReceiveModel.getRec().getExperience());
                            // getPosition is the index stamped in getRedDetailData, so this reads
                            // the card before refreshData swaps that slot.
                            oldRId = mRedFriendDetailAdapter.getData(
                                    mRedCardReceiveModel.getCard().getPosition()).getR_id();

                            // Only one branch runs: money goes to the cash screen first and its
                            // animation waits for request 102; otherwise odd animates, else gold.
                            // With money 0, odd 3 and gold 10, only the odd animation plays, and
                            // its end still runs the gold counter.
                            if(mRedCardReceiveModel.getRec().getMoney()>0){
                                Intent intent = new Intent(mActivity, RedCashGetActivity.class);
                                intent.putExtra("IS_FRIEND_KEY", true);
                                intent.putExtra("R_ID_KEY", oldRId);
                                intent.putExtra("MONEY_KEY",
                                        mRedCardReceiveModel.getRec().getMoney());
                                intent.putExtra("TOTAL_MONEY_KEY", mRedUserInfoModel.getMoney());
                                intent.putExtra("KEY_URL", mRedUserInfoModel.getUrl());
                                intent.putExtra("KEY_QR_CODE", mRedUserInfoModel.getQrcode());
                                startActivityForResult(intent, 102);
                            }else if(mRedCardReceiveModel.getRec().getOdd()>0){
                                topInfoView.setVisibility(View.VISIBLE);
                                redView.startViewAnimation(qibiText, RedView.TYPE_ODD);
                            }else if(mRedCardReceiveModel.getRec().getGold()>0){
                                topInfoView.setVisibility(View.VISIBLE);
                                redView.startViewAnimation(goldText, RedView.TYPE_GOLD);
                            }

                            // The returned card replaces the one at its position and only that
                            // cell is rebound.
                            mRedFriendDetailAdapter.refreshData(mRedCardReceiveModel.getCard(),
                                    mRedCardReceiveModel.getCard().getPosition());

                            // 4: qibi, 5: gold, 7: money
                            redView.setIAnimationEnd(new RedView.IAnimationEnd() {
                                @Override
                                public void animationEnd(int type) {
                                    // The gold end only displays what was already added; money and
                                    // odd add their amount here, at the end of the animation. In
                                    // every branch, experience at or past next_experience triggers
                                    // a user-info fetch, whose callback resets the progress
                                    // maximum.
                                    if(type == RedView.TYPE_GOLD){
                                        goldText.runIntTo(mRedUserInfoModel.getGold());
                                        horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                                        if(mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()){
                                            mvpPresenter.getRedUserInfoData();
                                        }
                                    }else if(type == RedView.TYPE_MONEY){
                                        // Reads rec money, which a request 102 result may have
                                        // overwritten with the share result's money.
                                        mRedUserInfoModel.setMoney(mRedUserInfoModel.getMoney()
                                                + mRedCardReceiveModel.getRec().getMoney());
                                        moenyText.runFloatTo(mRedUserInfoModel.getMoney());
                                        goldText.runIntTo(mRedUserInfoModel.getGold());
                                        horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                                        if(mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()){
                                            mvpPresenter.getRedUserInfoData();
                                        }
                                    }else if(type == RedView.TYPE_ODD){
                                        mRedUserInfoModel.setOdd(mRedUserInfoModel.getOdd()
                                                + mRedCardReceiveModel.getRec().getOdd());
                                        qibiText.runIntTo(mRedUserInfoModel.getOdd());
                                        goldText.runIntTo(mRedUserInfoModel.getGold());
                                        horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                                        if(mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()){
                                            mvpPresenter.getRedUserInfoData();
                                        }
                                    }
                                }
                            });

                            setResult(Activity.RESULT_OK);
                        }
                    }else{
                        // A 101 result without data reloads the friend's cards instead.
                        mvpPresenter.getFriendDetailData(uid);
                    }
                    break;
                case 102:
                    if(data!=null){
                        RedShareModel.DataBean mRedShareModel = data.getParcelableExtra("SHARE_RESULT_DATA_KEY");
                        // Example: a share result with money 1.5 replaces rec money with 1.5, and
                        // the money animation's end then adds 1.5 to the total.
                        if(mRedShareModel.getMoney()>0){
                            mRedCardReceiveModel.getRec().setMoney(mRedShareModel.getMoney());
                            topInfoView.setVisibility(View.VISIBLE);
                            redView.startViewAnimation(moenyText, RedView.TYPE_MONEY);
                        }
                    }else{
                        // Without share data no money animation runs; experience was already added
                        // under 101, so only the bar and level check are updated.
                        horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                        if(mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()){
                            mvpPresenter.getRedUserInfoData();
                        }
                    }
                    break;

            }
        }
    }

    /**
     * Viewer totals come from mRedUserInfoModel when present, otherwise they are fetched; the
     * friend's name, UID and avatar always come from the Intent values. The bar's maximum is
     * next_experience and its progress is experience.
     */
    private void setUserInfoView() {
        if(mRedUserInfoModel != null){
            levelText.setText(mRedUserInfoModel.getLevel()+"");
            goldText.setText(mRedUserInfoModel.getGold()+"");
            qibiText.setText(mRedUserInfoModel.getOdd()+"");
            moenyText.setText(mRedUserInfoModel.getMoney()+"");
            horizontalProgressBar.setMax(mRedUserInfoModel.getNext_experience());
            horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
        }else{
            // The fetch answers in getRedUserInfoData, which stores the data and calls this method
            // again.
            mvpPresenter.getRedUserInfoData();
        }

        if(level != null){
            friendLevelText.setText(level);
        }

        nameText.setText(nickname);
        uidText.setText("UID："+uid);
        // An empty or null avatar URL shows the bundled default avatar instead of loading.
        if(!TextUtils.isEmpty(headImg)){
            Glide.with(mActivity).load(headImg).into(centerRoundImageView);
        }else{
            centerRoundImageView.setImageResource(R.drawable.user_avatar);
        }
    }

    /**
     * Looks up every view this screen writes to, hides redView until an animation runs, and
     * assigns the inherited mCircleProgressBar field used by the loading calls.
     */
    private void prepareView() {
        initWhiteBackToolbar("好友家");
        redView = (RedView) findViewById(R.id.red_view);
        redView.setVisibility(View.GONE);
        topInfoView = findViewById(R.id.top_info_view);

        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        horizontalProgressBar = (ProgressBar) findViewById(R.id.horizontal_progressBar);
        levelText = (TextView) findViewById(R.id.level_text);
        goldText = (RiseNumberTextView) findViewById(R.id.gold_text);
        // Each counter hides topInfoView when its run-up ends; that view is made visible just
        // before each animation starts.
        goldText.setEndListener(new RiseNumberTextView.EndListener() {
            @Override
            public void onEndFinish() {
                topInfoView.setVisibility(View.GONE);
            }
        });
        qibiText = (RiseNumberTextView) findViewById(R.id.qibi_text);
        qibiText.setEndListener(new RiseNumberTextView.EndListener() {
            @Override
            public void onEndFinish() {
                topInfoView.setVisibility(View.GONE);
            }
        });
        moenyText = (RiseNumberTextView) findViewById(R.id.moeny_text);
        moenyText.setEndListener(new RiseNumberTextView.EndListener() {
            @Override
            public void onEndFinish() {
                topInfoView.setVisibility(View.GONE);
            }
        });
        centerRoundImageView = (RoundedImageView) findViewById(R.id.center_round_imageView);

        friendLevelText = (TextView) findViewById(R.id.friend_level_text);
        nameText = (TextView) findViewById(R.id.name_text);
        uidText = (TextView) findViewById(R.id.uid_text);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Cards are laid out four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        comNoResultsView = (ComNoRestultsView)findViewById(R.id.com_no_results_view);
        // Tapping the empty view retries the friend-detail request with a loading indicator.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getFriendDetailData(uid);
            }
        });

    }

}
