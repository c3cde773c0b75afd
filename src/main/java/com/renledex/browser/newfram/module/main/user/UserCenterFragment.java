/*
 * Builds the user-center screen: initView inflates the layout and prepareView looks up the widgets
 * and wires the click handlers. setView then runs on each onResume and after a successful login
 * result; it fills the header from UserInfo.getCurrentUser() and asks UserCenterPresenter for
 * counts, real-name state, red-dot data and the score-mall switch. The presenter reports back
 * through the anonymous UserCenterView built in createPresenter, whose callbacks update the text
 * views and the fields mRedDotModel, mIsShowScoreModel and certificate that the click handlers
 * read later. Most entries that need an account send a signed-out user to LoginNewActivity with
 * request code 555 instead.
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
import com.renledex.browser.newfram.module.download.downloadbox.YDownloadListActivity;
import com.renledex.browser.newfram.module.game.MyGameListActivity;
import com.renledex.browser.newfram.module.gift.MyGiftActivity;
import com.renledex.browser.newfram.module.setting.SettingActivity;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;

public class UserCenterFragment extends MvpFragment<UserCenterPresenter> {

    ImageView doubleArrowImg;

    View loginView;
    TextView myGameCountText;
    TextView myGiftCountText;
    /**
     * Created in prepareView with the host activity; setView asks it for a fresh count each time,
     * and its listener writes that count into downlaod_size_tv.
     */
    DownloadAllDataCountHelper mDownloadAllDataCountHelper;
    TextView versionCodeText;
    TextView usernameText;
    TextView uidText;
    RoundedImageView roundedImageView;
    TextView unloginText;
    View redDotImg;
    /**
     * Latest red-dot response whose code was 1, set by the getRedDotData callback; while it is
     * null, setView skips its cached comparison, and MyMsgActivity receives it under the extra
     * "KEY".
     */
    RedDotModel mRedDotModel;
    private TextView downlaod_size_tv;
    TextView scoreText;
    View scoreView;
    /**
     * Set by any score-mall response with code 1, even when its mall_button is not 1; once it is
     * non-null, setView stops requesting it and the score click handler reads the mall name and
     * URL from it.
     */
    IsShowScoreModel mIsShowScoreModel;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.new_user_center_fragment, container, false);
        // prepareView must run before setView, which onResume calls, because setView writes into
        // the widgets and the download helper created here.
        prepareView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume so the screen follows the current login state and reloads the
        // server counts.
        setView();
    }

    /**
     * Holds the coin count from getMyCoinCountData; cleared to an empty string when no user is
     * logged in.
     */
    TextView odd_coin_text;

    private void prepareView(View view) {

        roundedImageView = (RoundedImageView) view.findViewById(R.id.user_center_round_imageView);
        usernameText = (TextView) view.findViewById(R.id.user_center_username_text);
        uidText = (TextView) view.findViewById(R.id.user_center_uid_text);
        unloginText = (TextView) view.findViewById(R.id.user_center_unlogin_text);
        downlaod_size_tv = (TextView) view.findViewById(R.id.downlaod_size_tv);

        no_certified_text = (TextView) view.findViewById(R.id.no_certified_text);
        ok_certified_ll = (LinearLayout) view.findViewById(R.id.ok_certified_ll);


        // The cast throws if the host is not an AppCompatActivity; the listener set next writes
        // each reported count as plain text, so a count of 3 becomes "3".
        mDownloadAllDataCountHelper = new DownloadAllDataCountHelper((AppCompatActivity) getActivity());
        mDownloadAllDataCountHelper.setIDownloadAllDataCountListener(new DownloadAllDataCountHelper.IDownloadAllDataCountListener() {
            @Override
            public void getDownloadAllDataCount(int count) {
                downlaod_size_tv.setText("" + count );
            }
        });

        loginView = view.findViewById(R.id.user_center_login_view);
        // The header and the double-arrow image behave the same: login with request code 555 for a
        // signed-out user, so onActivityResult can refresh, and the profile editor otherwise.
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    startActivity(new Intent(mActivity, UserEditInfoActivity.class));
                }
            }
        });
        doubleArrowImg = (ImageView) view.findViewById(R.id.user_center_double_arrow_img);
        doubleArrowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    startActivity(new Intent(mActivity, MyGiftActivity.class));
                }
            }
        });
        // Downloads open without a login check, unlike the game, gift and coin entries.
        view.findViewById(R.id.user_center_my_downlaod_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, YDownloadListActivity.class));
            }
        });
        view.findViewById(R.id.user_center_my_msg_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    Intent intent = new Intent(mActivity, MyMsgActivity.class);
                    // Passes the latest red-dot response, which is still null if no code-1 reply
                    // has arrived.
                    intent.putExtra("KEY", mRedDotModel);
                    startActivity(intent);
                }
            }
        });
        // Feedback and settings, like downloads, open without a login check.
        view.findViewById(R.id.user_center_feedback_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, CustomerListActivity.class));
            }
        });
        view.findViewById(R.id.user_center_certification_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                } else {

                    // certificate comes from the last getRealNameInfo callback and stays false
                    // until one arrives, so a tap before then opens the certification form.
                    if (certificate){
                        startActivity(new Intent(mActivity, UserCertificationOkActivity.class));
                    }else {
                        startActivity(new Intent(mActivity, UserCertificationActivity.class));
                    }

                }
            }
        });
        view.findViewById(R.id.user_center_setting_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SettingActivity.class));
            }
        });
        versionCodeText = (TextView) view.findViewById(R.id.user_center_version_code_text);
        // Prefixes the version name from PackageUtils with a fixed label; it is set once here and
        // not refreshed on resume.
        versionCodeText.setText("当前版本：" + PackageUtils.getCurrentVersionName(mActivity));
        redDotImg = view.findViewById(R.id.red_dot_img);
        scoreText = (TextView) view.findViewById(R.id.user_center_score_text);

        odd_coin_text = (TextView) view.findViewById(R.id.odd_coin_text);

        scoreView = view.findViewById(R.id.user_center_score_view);
        // Stays hidden until isShowScoreModel reports code 1 together with mall_button 1.
        scoreView.setVisibility(View.GONE);
        scoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a code-1 score-mall response has been stored; the title
                // and URL extras are read from it at tap time.
                if (mIsShowScoreModel != null) {
                    if (!UserInfo.isLogin()) {
                        Intent intent = new Intent(mActivity, LoginNewActivity.class);
                        startActivityForResult(intent, 555);
                    } else {
                        Intent intent = new Intent(mActivity, XWalkViewActivity.class);
                        intent.putExtra("URL_TITLE", mIsShowScoreModel.getData().getMall_name());
                        intent.putExtra("URL_KEY", mIsShowScoreModel.getData().getMall_url());
                        startActivity(intent);
                    }
                }
            }
        });

    }
    private LinearLayout ok_certified_ll;
    private TextView no_certified_text;
    /**
     * Real-name state as last reported to getRealNameInfo: true only when the response holds at
     * least one data entry.
     */
    private boolean certificate = false;
    /**
     * Redraws the screen for whoever UserInfo reports as current user. A logged-in user gets name,
     * UID, avatar and the presenter requests; a signed-out user gets the default avatar, cleared
     * counts and an uncertified state. Both paths then request the score-mall switch if none is
     * stored and refresh the download count.
     */
    private void setView() {
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null) {
            usernameText.setText(userLoginModel.getNickname());
            uidText.setText("UID:" + userLoginModel.getUid());
            usernameText.setVisibility(View.VISIBLE);
            uidText.setVisibility(View.VISIBLE);
            unloginText.setVisibility(View.GONE);
            // Glide loads the avatar from the user's image address into the round image view
            // asynchronously.
            Glide
                    .with(mActivity)
                    .load(userLoginModel.getImg())
                    .into(roundedImageView);
            // The requests are issued together and each returns through its matching callback in
            // createPresenter, which updates only its own widget.
            mvpPresenter.getMyGameCountData(userLoginModel.getUid());
            mvpPresenter.getMyGiftCountData(userLoginModel.getUid());
            mvpPresenter.getMyCoinCountData(userLoginModel.getUid());
            mvpPresenter.getRealNameInfo();
            // When a previous response exists, its three last-message times are checked against
            // the copy on disk right away, so the dot shows earlier data before the new red-dot
            // request below returns; with no copy on disk the dot is left as it was.
            if (mRedDotModel != null) {
                RedDotModel orderModel = (RedDotModel) FileUtil.readFromLocal(
                        AppConf.getRedDotFileDirs(Game7724Application.context));
                if (orderModel != null) {
                    // Hide the red dot when the cached message times match the latest ones
                    if (orderModel.getData().getLastSysMsgTime() == mRedDotModel.getData().getLastSysMsgTime() &&
                            orderModel.getData().getLastCommentMsgTime() == mRedDotModel.getData().getLastCommentMsgTime() &&
                            orderModel.getData().getLastFeedbackMsgTime() == mRedDotModel.getData().getLastFeedbackMsgTime()) {
                        redDotImg.setVisibility(View.INVISIBLE);
                    } else {
                        redDotImg.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The reply replaces mRedDotModel and repeats the disk comparison in the getRedDotData
            // callback.
            mvpPresenter.getRedDotData();
        } else {
            roundedImageView.setImageResource(R.drawable.user_avatar);
            usernameText.setVisibility(View.GONE);
            uidText.setVisibility(View.GONE);
            unloginText.setVisibility(View.VISIBLE);
            // The game count is hidden rather than cleared; getMyGameCountData makes it visible
            // again.
            myGameCountText.setVisibility(View.GONE);
            redDotImg.setVisibility(View.INVISIBLE);
            myGiftCountText.setText("");
            odd_coin_text.setText("");
            // Calls the view callback directly with null, which shows the not-certified label and
            // resets certificate to false without a network request.
            mvpPresenter.mvpView.getRealNameInfo(null);
        }


        // Requested on each setView until a code-1 reply has been stored, then never again for
        // this fragment instance.
        if (mIsShowScoreModel == null) {
            mvpPresenter.isShowScoreData();
        }

        // Runs for signed-in and signed-out users alike.
        mDownloadAllDataCountHelper.getDownloadAllDataCount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when the login screen reports RESULT_LOGIN for request 555; other results
        // change nothing here.
        if (resultCode == LoginNewActivity.RESULT_LOGIN && requestCode == 555) {
            setView();
        }
    }

    @Override
    protected UserCenterPresenter createPresenter() {
        // The anonymous view is the presenter's only way back into this fragment; its callbacks
        // write into widgets looked up in prepareView and into the state fields read by the click
        // handlers.
        return new UserCenterPresenter(new UserCenterView() {
            @Override
            public void isShowScoreModel(IsShowScoreModel model) {
                if (model != null && model.getCode() == 1) {
                    mIsShowScoreModel = model;
                    // A mall_button of 1 shows the entry, with the mall name as its label; any
                    // other value leaves it hidden even though the model is stored.
                    if (model.getData().getMall_button() == 1) {
                        scoreText.setText(model.getData().getMall_name());
                        scoreView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getMyGameCountData(MyBaseColletModel model) {
                if (model != null) {
                    // Shows the count with a unit suffix, so a result of 5 is shown as "5 款".
                    myGameCountText.setText(model.getData().getResult() + " 款");
                    myGameCountText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getRedDotData(RedDotModel model) {
                if (model != null && model.getCode() == 1) {
                    mRedDotModel = model;
                    // Equal times on all three message kinds, against the copy on disk, hide the
                    // dot; any difference shows it.
                    RedDotModel orderModel = (RedDotModel) FileUtil.readFromLocal(
                            AppConf.getRedDotFileDirs(Game7724Application.context));
                    if (orderModel != null) {
                        if (orderModel.getData().getLastSysMsgTime() == model.getData().getLastSysMsgTime() &&
                                orderModel.getData().getLastCommentMsgTime() == model.getData().getLastCommentMsgTime() &&
                                orderModel.getData().getLastFeedbackMsgTime() == mRedDotModel.getData().getLastFeedbackMsgTime()) {
                            redDotImg.setVisibility(View.INVISIBLE);
                        } else {
                            redDotImg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // With no copy on disk yet, the reply is saved and the dot visibility is
                        // left unchanged; the file is written only in this branch, so later
                        // replies are compared with the first one stored.
                        FileUtil.serialize2Local(model,
                                AppConf.getRedDotFileDirs(Game7724Application.context));
                    }

                }
            }

            // Loading and failure notices are ignored, so a failed request leaves the widgets
            // showing their previous values.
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

            @Override
            public void getMyGiftCountData(MyBaseModel model) {
                if (model != null) {
                    // The result is shown as returned, with no unit suffix, unlike the game count.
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
                // A missing response or an empty data list counts as not certified; any entry at
                // all counts as certified.
                if (model == null || model.getData().size() == 0) {
                    no_certified_text.setVisibility(View.VISIBLE);
                    ok_certified_ll.setVisibility(View.GONE);
                    certificate = false;
                } else {
                    no_certified_text.setVisibility(View.GONE);
                    ok_certified_ll.setVisibility(View.VISIBLE);
                    certificate = true;
                }
            }
        });
    }
}
