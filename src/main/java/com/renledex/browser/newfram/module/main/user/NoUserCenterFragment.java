/*
 * Shows the user-center screen: a profile header, counts for games, gifts and coins, a download
 * count, real-name certification status, a message red dot and an optional score-mall entry.
 * prepareView binds the views and click listeners once, when the view is inflated. setView runs on
 * every resume and after a successful login; it fills the header from the current user and asks
 * the presenter for data. The presenter answers through the anonymous UserCenterView built in
 * createPresenter, which writes to the views and to the fields mRedDotModel, mIsShowScoreModel and
 * certificate that the click handlers read later. Most entries send a logged-out user to the login
 * screen with request code 55.
 */
package com.renledex.browser.newfram.module.main.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.utils.FileUtil;
import com.renledex.browser.game7724.utils.PackageUtils;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.helper.DownloadAllDataCountHelper;
import com.renledex.browser.newfram.model.IsShowScoreModel;
import com.renledex.browser.newfram.model.MyBaseColletModel;
import com.renledex.browser.newfram.model.MyBaseModel;
import com.renledex.browser.newfram.model.RealNameInfoModel;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.module.coin.CoinCenterActivity;
import com.renledex.browser.newfram.module.game.MyGameListActivity;
import com.renledex.browser.newfram.module.gift.MyNoOpenGiftActivity;
import com.renledex.browser.newfram.module.setting.SettingActivity;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;

public class NoUserCenterFragment extends MvpFragment<UserCenterPresenter> {

    RoundedImageView roundedImageView;
    TextView usernameText;
    TextView uidText;
    TextView unloginText;
    TextView myGameCountText;
    TextView myGiftCountText;
    TextView odd_coin_text;

    TextView versionCodeText;
    View redDotImg;

    TextView scoreText;
    View scoreView;
    View loginView;
    ImageView doubleArrowImg;

    /**
     * Last red-dot response whose code was 1, or null until the first such response arrives.
     * setView compares it with the saved copy, and the message entry passes it on to
     * MyMsgActivity.
     */
    RedDotModel mRedDotModel;
    /**
     * Cached score-mall settings, set only by a response with code 1. Once set, setView stops
     * asking for them, and the score entry's click handler does nothing while this is null.
     */
    IsShowScoreModel mIsShowScoreModel;

    private int downloadSize;
    private TextView downlaod_size_tv;

    private TextView no_certified_text;
    /**
     * Holds the result of the last getRealNameInfo callback and decides which certification screen
     * a logged-in tap opens.
     */
    private boolean certificate = false;
    private LinearLayout ok_certified_ll;
    LinearLayout user_center_my_downlaod_view;
    /**
     * Reports the total download count through its listener, which writes it into
     * downlaod_size_tv.
     */
    DownloadAllDataCountHelper mDownloadAllDataCountHelper;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.new_user_center_fragment, container, false);
        // Views are bound here, before onResume calls setView, so setView always finds them
        // non-null.
        prepareView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume means that coming back from the edit, certification or other
        // screens shows current data.
        setView();
    }

    private void prepareView(View view) {
        roundedImageView = (RoundedImageView) view.findViewById(R.id.user_center_round_imageView);
        usernameText = (TextView) view.findViewById(R.id.user_center_username_text);
        uidText = (TextView) view.findViewById(R.id.user_center_uid_text);
        unloginText = (TextView) view.findViewById(R.id.user_center_unlogin_text);
        downlaod_size_tv = (TextView) view.findViewById(R.id.downlaod_size_tv);
        no_certified_text = (TextView) view.findViewById(R.id.no_certified_text);
        ok_certified_ll = (LinearLayout) view.findViewById(R.id.ok_certified_ll);

        // The cast requires the hosting activity to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        mDownloadAllDataCountHelper = new DownloadAllDataCountHelper((AppCompatActivity) getActivity());
        mDownloadAllDataCountHelper.setIDownloadAllDataCountListener(new DownloadAllDataCountHelper.IDownloadAllDataCountListener() {
            @Override
            public void getDownloadAllDataCount(int count) {
                // The count is turned into a String first, because TextView.setText(int) would
                // treat the number as a resource id.
                NoUserCenterFragment.this.downlaod_size_tv.setText("" + count);
            }
        });

        loginView = view.findViewById(R.id.user_center_login_view);
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 555 is the one onActivityResult checks, so a successful login
                // started here refreshes the screen.
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    NoUserCenterFragment.this.startActivityForResult(intent, 555);
                } else {
                    startActivity(new Intent(mActivity, UserEditInfoActivity.class));
                }
            }
        });
        doubleArrowImg = (ImageView) view.findViewById(R.id.user_center_double_arrow_img);
        doubleArrowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    startActivity(new Intent(mActivity, UserEditInfoActivity.class));
                }
            }
        });
        myGameCountText = (TextView) view.findViewById(R.id.user_center_my_game_count_text);
        myGiftCountText = (TextView) view.findViewById(R.id.user_center_my_gift_count_text);
        view.findViewById(R.id.user_center_odd_coin_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    startActivity(new Intent(mActivity, CoinCenterActivity.class));
                }
            }
        });
        view.findViewById(R.id.user_center_my_game_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    startActivity(new Intent(mActivity, MyGameListActivity.class));
                }
            }
        });
        view.findViewById(R.id.user_center_my_gift_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    startActivity(new Intent(mActivity, MyNoOpenGiftActivity.class));
                }
            }
        });
        user_center_my_downlaod_view = (LinearLayout) view.findViewById(R.id.user_center_my_downlaod_view);
        // The download entry is hidden when it is bound, and no other line in this class changes
        // its visibility.
        user_center_my_downlaod_view.setVisibility(View.GONE);
        view.findViewById(R.id.user_center_my_msg_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    Intent intent = new Intent(mActivity, MyMsgActivity.class);
                    // mRedDotModel is still null here if no red-dot response with code 1 has
                    // arrived yet.
                    intent.putExtra("KEY", mRedDotModel);
                    startActivity(intent);
                }
            }
        });
        view.findViewById(R.id.user_center_feedback_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Feedback and settings open without any login check, unlike the other entries.
                startActivity(new Intent(mActivity, CustomerListActivity.class));
            }
        });

        view.findViewById(R.id.user_center_certification_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    if (certificate) {
                        startActivity(new Intent(mActivity, UserCertificationOkActivity.class));
                    } else {
                        startActivity(new Intent(mActivity, UserCertificationActivity.class));
                    }
                }
            }
        });
        view.findViewById(R.id.user_center_setting_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, SettingActivity.class));
            }
        });
        versionCodeText = (TextView) view.findViewById(R.id.user_center_version_code_text);
        // The version label is built once, at bind time, from the installed package's version
        // name.
        versionCodeText.setText("当前版本：" + PackageUtils.getCurrentVersionName(mActivity));

        redDotImg = view.findViewById(R.id.red_dot_img);

        scoreText = (TextView) view.findViewById(R.id.user_center_score_text);
        odd_coin_text = (TextView) view.findViewById(R.id.odd_coin_text);
        scoreView = view.findViewById(R.id.user_center_score_view);
        // Stays hidden until isShowScoreModel receives a response with code 1 and mall_button
        // equal to 1.
        scoreView.setVisibility(View.GONE);
        scoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the score settings arrive is ignored, even for a logged-out user.
                if (mIsShowScoreModel != null) {
                    if (!UserInfo.isLogin()) {
                        Intent intent = new Intent(mActivity, LoginNewActivity.class);
                        startActivityForResult(intent, 555);
                    } else {
                        Intent intent = new Intent(mActivity, XWalkViewActivity.class);
                        // The page title and URL come from the cached settings and are passed to
                        // the web activity under these two keys.
                        intent.putExtra("URL_TITLE", mIsShowScoreModel.getData().getMall_name());
                        intent.putExtra("URL_KEY", mIsShowScoreModel.getData().getMall_url());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void setView() {
        // A null current user means logged out; this choice decides which branch fills the views.
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null) {
            usernameText.setText(userLoginModel.getNickname());
            uidText.setText("UID:" + userLoginModel.getUid());
            usernameText.setVisibility(View.VISIBLE);
            uidText.setVisibility(View.VISIBLE);
            unloginText.setVisibility(View.GONE);
            Glide.with(mActivity).load(userLoginModel.getImg()).into(roundedImageView);
            // The four requests are only started here; their results come back through the
            // callbacks in createPresenter.
            mvpPresenter.getMyGameCountData(userLoginModel.getUid());
            mvpPresenter.getMyGiftCountData(userLoginModel.getUid());
            mvpPresenter.getMyCoinCountData(userLoginModel.getUid());
            mvpPresenter.getRealNameInfo();

            // Shows the red dot from data already in memory before the fresh request completes. If
            // all three timestamps match the saved copy, the dot is hidden. If, for example, only
            // the feedback time differs, the dot is shown. If either model is null, the dot keeps
            // its current state.
            if (mRedDotModel != null) {
                RedDotModel orderModel = (RedDotModel) FileUtil.readFromLocal(AppConf.getRedDotFileDirs(Game7724Application.context));
                if (orderModel != null) {
                    if (orderModel.getData().getLastSysMsgTime() == mRedDotModel.getData().getLastSysMsgTime() &&
                            orderModel.getData().getLastCommentMsgTime() == mRedDotModel.getData().getLastCommentMsgTime() &&
                            orderModel.getData().getLastFeedbackMsgTime() == mRedDotModel.getData().getLastFeedbackMsgTime()) {
                        redDotImg.setVisibility(View.INVISIBLE);
                    } else {
                        redDotImg.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Fetches fresh red-dot data on every refresh; getRedDotData then repeats the
            // comparison with the new response.
            mvpPresenter.getRedDotData();
        } else {
            roundedImageView.setImageResource(R.drawable.user_avatar);
            usernameText.setVisibility(View.GONE);
            uidText.setVisibility(View.GONE);
            unloginText.setVisibility(View.VISIBLE);
            // The game count is hidden rather than cleared; the gift and coin texts are emptied
            // instead.
            myGameCountText.setVisibility(View.GONE);
            redDotImg.setVisibility(View.INVISIBLE);
            myGiftCountText.setText("");
            odd_coin_text.setText("");
            // Calls the view callback directly with null and makes no request. This takes its else
            // branch, which shows the not-certified text and resets certificate to false.
            mvpPresenter.mvpView.getRealNameInfo(null);
        }
        // Asks again on each refresh until a response with code 1 has been cached.
        if (mIsShowScoreModel == null)
            mvpPresenter.isShowScoreData();
        // The download count is refreshed in both the logged-in and logged-out branches.
        mDownloadAllDataCountHelper.getDownloadAllDataCount();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when login reports RESULT_LOGIN for request 555; a cancelled login leaves
        // the screen as it was.
        if (resultCode == LoginNewActivity.RESULT_LOGIN && requestCode == 555) {
            setView();
        }
    }

    @Override
    protected UserCenterPresenter createPresenter() {
        // Each callback runs when the presenter delivers a result and writes straight into this
        // fragment's views and fields.
        return new UserCenterPresenter(new UserCenterView() {
            @Override
            public void isShowScoreModel(IsShowScoreModel model) {
                if (model != null && model.getCode() == 1) {
                    mIsShowScoreModel = model;
                    // Only the value 1 shows the entry. Any other value leaves it hidden, though
                    // the model is still cached and so stops further requests.
                    if (model.getData().getMall_button() == 1) {
                        scoreText.setText(model.getData().getMall_name());
                        scoreView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getMyGameCountData(MyBaseColletModel model) {
                if (model != null) {
                    // The result is joined with a space and the unit suffix; for example, a result
                    // of 3 is shown as "3 款".
                    myGameCountText.setText("" + model.getData().getResult() + " 款");
                    myGameCountText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getRedDotData(RedDotModel model) {
                // Only responses with code 1 are kept; anything else leaves the dot and
                // mRedDotModel unchanged.
                if (model != null && model.getCode() == 1) {
                    mRedDotModel = model;
                    RedDotModel orderModel = (RedDotModel) FileUtil.readFromLocal(AppConf.getRedDotFileDirs(Game7724Application.context));
                    // When a saved copy exists, all three last-message timestamps are compared
                    // with it. Equal values hide the dot, and any difference shows it.
                    if (orderModel != null) {
                        if (orderModel.getData().getLastSysMsgTime() == model.getData().getLastSysMsgTime() &&
                                orderModel.getData().getLastCommentMsgTime() == model.getData().getLastCommentMsgTime() &&
                                orderModel.getData().getLastFeedbackMsgTime() == mRedDotModel.getData().getLastFeedbackMsgTime()) {
                            redDotImg.setVisibility(View.INVISIBLE);
                        } else {
                            redDotImg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // With no saved copy, this response is written to the red-dot file and the
                        // dot's visibility is left unchanged. The file is written only on this
                        // branch.
                        FileUtil.serialize2Local(model, AppConf.getRedDotFileDirs(Game7724Application.context));
                    }
                }
            }

            @Override
            public void getMyGiftCountData(MyBaseModel model) {
                if (model != null) {
                    myGiftCountText.setText(model.getData().getResult());
                }
            }

            @Override
            public void getMyCoinCountData(MyBaseModel model) {
                if (model != null) {
                    odd_coin_text.setText(model.getData().getResult());
                }
            }

            @Override
            public void getRealNameInfo(RealNameInfoModel model) {
                Log.e("getRealNameInfo------------->>", "getRealNameInfogetRealNameInfogetRealNameInfo");
                // A non-empty data list counts as certified. A null model or an empty list both
                // count as not certified.
                if (model != null && model.getData().size() != 0) {
                    no_certified_text.setVisibility(View.GONE);
                    ok_certified_ll.setVisibility(View.VISIBLE);
                    certificate = true;
                } else {
                    no_certified_text.setVisibility(View.VISIBLE);
                    ok_certified_ll.setVisibility(View.GONE);
                    certificate = false;
                }
            }

            // The loading and failure callbacks have empty bodies, so a failed request leaves the
            // views showing their previous values.
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {

            }
        });
    }

}
