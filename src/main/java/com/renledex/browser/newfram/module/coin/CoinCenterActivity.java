/*
 * Shows the current user's coin account. The stored user fills the avatar, name and UID at once,
 * then each onResume asks CoinCenterPresenter for the account info, and the view callback in
 * createPresenter overwrites those fields and fills the balance, phone and pay-password labels.
 * The last successful response is kept in mCoinCenterInfoModel, and the four click handlers read
 * it to pick the next screen, so clicks before the first success do nothing. A failure, an error
 * code or a missing user shows the no-results view, and clicking that view retries the request.
 */
package com.renledex.browser.newfram.module.coin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.CoinCenterInfoModel;
import com.renledex.browser.newfram.module.main.user.UserCertificationActivity;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class CoinCenterActivity extends MvpActivity<CoinCenterPresenter> {
    /**
     * Holds the last response with code 1. It stays null until then and is not cleared when a
     * later request fails, so the click handlers keep using the older data.
     */
    CoinCenterInfoModel mCoinCenterInfoModel;
    RoundedImageView roundedImageView;
    TextView usernameText;
    TextView uidText;
    TextView balanceText;
    TextView phoneStatusText;
    TextView pwdStatusText;
    private ComNoRestultsView comnoresultsview;

    /**
     * Request code checked in onActivityResult; a RESULT_OK result carrying it shows the spinner
     * and reloads the account info.
     */
    public static final int REQUEST_CODE_BIND_PHONE=10001;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_center_activity);

        // The views must be looked up before setView writes into them.
        prepareView();
        setView();
        // onCreate only shows the spinner, or the empty view when no user is stored. onResume,
        // which follows it, sends the first request.
        if(UserInfo.getCurrentUser()!=null){
            mvpPresenter.mvpView.showLoading();
        }else{
            comnoresultsview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs after onCreate and again each time this screen returns to the front, so coming back
     * from any screen started here reloads the account info.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mvpPresenter.getCoinCenterInfoData();
    }

    private void prepareView() {
        initWhiteBackToolbar("奇币中心");
        roundedImageView = (RoundedImageView) findViewById(R.id.coin_center_round_imageView);
        usernameText= (TextView) findViewById(R.id.coin_center_username_text);
        uidText= (TextView) findViewById(R.id.coin_center_uid_text);

        balanceText= (TextView) findViewById(R.id.coin_center_balance_text);
        comnoresultsview= (ComNoRestultsView) findViewById(R.id.com_no_results_view);
        comnoresultsview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the empty view. It shows the spinner again because the request is
                // sent directly, but only when a user is stored, since none is sent otherwise.
                if(UserInfo.getCurrentUser()!=null){
                    mvpPresenter.mvpView.showLoading();
                }
                mvpPresenter.getCoinCenterInfoData();
            }
        });
        phoneStatusText= (TextView) findViewById(R.id.coin_center_bind_phone_status_text);
        pwdStatusText= (TextView) findViewById(R.id.coin_center_pwd_status_text);

        //奇币充值
        findViewById(R.id.coin_center_pay_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored until a response with code 1 arrives. Certification opens
                // only when real name is required (isMustRealName 1) and the user is not verified;
                // e.g. required 1 and verified 0 opens UserCertificationActivity, while required 0
                // opens recharge whatever the verified flag is.
                if(mCoinCenterInfoModel!=null){
                    if(mCoinCenterInfoModel.getData().getIsMustRealName()==1){
                        if(mCoinCenterInfoModel.getData().getIsRealName()==1){
                            startActivity(new Intent(mActivity,CoinRechargeActivity.class));
                        }else{
                            //未实名认证
                            startActivity(new Intent(mActivity, UserCertificationActivity.class));
                        }

                    }else{
                        startActivity(new Intent(mActivity,CoinRechargeActivity.class));
                    }
                }
            }
        });
        //明细
        findViewById(R.id.coin_center_detail_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity,CoinDetailActivity.class));
            }
        });
        //手机绑定解绑
        findViewById(R.id.coin_center_bind_phone_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCoinCenterInfoModel!=null){
                    // TextUtils.isEmpty treats a null or empty mobile as unbound and opens
                    // binding; otherwise the unbind screen receives the current number under
                    // "PHONE_KEY".
                    if(TextUtils.isEmpty(mCoinCenterInfoModel.getData().getUserinfo().getMobile())){
                        startActivity(new Intent(mActivity,CoinPhoneBindActivity.class));
                    }else{
                        Intent intent=new Intent(mActivity,CoinUnbindActivity.class);
                        intent.putExtra("PHONE_KEY",mCoinCenterInfoModel.getData().getUserinfo().getMobile());
                        startActivity(intent);
                    }
                }
            }
        });
        //设置修改支付密码
        findViewById(R.id.coin_center_pwd_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCoinCenterInfoModel!=null){
                    // A flag of 1 means a pay password exists, so the change screen opens; any
                    // other value opens the screen that sets one.
                    if(mCoinCenterInfoModel.getData().getQibiinfo().getIsSetPayPwd()==1){
                        startActivity(new Intent(mActivity,CoinPayPwdActivity.class));
                    }else {
                        startActivity(new Intent(mActivity,CoinSetPayPwdActivity.class));
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and any other request code, are ignored.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_BIND_PHONE:
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getCoinCenterInfoData();
                    break;
            }
        }
    }

    private void setView() {
        // Fills the header from the locally stored user so it shows before the network answers;
        // with no stored user, or no image URL, the layout's defaults stay.
        IUser userLoginModel= UserInfo.getCurrentUser();
        if(userLoginModel!=null){
            if(!TextUtils.isEmpty(userLoginModel.getImg())){
                Glide.with(mActivity).load(userLoginModel.getImg()).placeholder(R.drawable.user_avatar).into(roundedImageView);
            }
            usernameText.setText(userLoginModel.getNickname());
            uidText.setText("UID:"+userLoginModel.getUid());
        }

    }

    @Override
    protected CoinCenterPresenter createPresenter() {
        // The view is an anonymous class so its callbacks can reach this activity's views and
        // circle progress dialog.
        return new CoinCenterPresenter(new CoinCenterView() {
            @Override
            public void getCoinCenterInfoData(CoinCenterInfoModel model) {
                // The progress dialog is dismissed first on every delivered model, whatever its
                // code.
                dismissCircleProgress();
                if(model!=null){
                    // Only code 1 counts as success and replaces the kept model; any other code
                    // toasts the server's message.
                    if(model.getCode()==1){
                        mCoinCenterInfoModel=model;
                        //获取到了数据
                        if(!TextUtils.isEmpty(model.getData().getUserinfo().getHead_img())){
                            Glide.with(mActivity).load(model.getData().getUserinfo().getHead_img()).placeholder(R.drawable.user_avatar).into(roundedImageView);
                        }

                        usernameText.setText(model.getData().getUserinfo().getNickname());
                        uidText.setText("UID:"+model.getData().getUserinfo().getUid());
                        balanceText.setText("  奇币："+model.getData().getQibiinfo().getPpc());

                        // The label depends only on whether the mobile is empty, the same test the
                        // bind click uses.
                        phoneStatusText.setText(TextUtils.isEmpty(model.getData().getUserinfo().getMobile())?"未绑定":"已绑定");
                        pwdStatusText.setText(model.getData().getQibiinfo().getIsSetPayPwd()==1?"已设置":"未设置");
                        comnoresultsview.setVisibility(View.GONE);
                    }else{
                        toastShow(model.getMsg());
                        comnoresultsview.setVisibility(View.VISIBLE);
                    }
                }else{
                    // A null model is handled like an error code, without a toast.
                    comnoresultsview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(String msg) {
                // A failure leaves mCoinCenterInfoModel and the already filled fields as they
                // were.
                toastShow(msg);
                comnoresultsview.setVisibility(View.VISIBLE);
            }

            @Override
            public void getDataFail(int msg) {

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
}
