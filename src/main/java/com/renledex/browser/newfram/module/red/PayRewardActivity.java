/*
 * Shows a reward summary read from the intent and lets the user claim it with one button. The tap
 * shows a loading indicator and asks PayRewardPresenter to claim by send id. The presenter's
 * answer comes back through the anonymous PayRewardView built in createPresenter. On a successful
 * claim, the claimed gold goes back to the caller as the activity result and the screen closes. On
 * an error code, the message is toasted and the screen also closes.
 */
package com.renledex.browser.newfram.module.red;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.PaySuccessDetailModel;
import com.renledex.browser.newfram.model.ReceivePayRewardModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;

public class PayRewardActivity extends MvpActivity<PayRewardPresenter> {
    public static final String KEY_GOLD = "KEY_GOLD";
    public static final String KEY_DATA = "KEY_DATA";
    PaySuccessDetailModel.DataBean.CurrentBean dateCurrentBean;
    private TextView descText;
    private TextView goldText;
    private TextView btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_reward_activity);
        // Callers must put a parcelable under KEY_DATA, because every later step reads
        // dateCurrentBean without a null check.
        dateCurrentBean = getIntent().getParcelableExtra(KEY_DATA);
        descText = (TextView) findViewById(R.id.desc_text);
        goldText = (TextView) findViewById(R.id.gold_text);
        btn = (TextView) findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before the request starts. It is hidden either by the view
                // callback or by the presenter's completion handler.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.receivePayRewardData(dateCurrentBean.getSend_id());
            }
        });
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        // An empty pay amount selects the leftover-reward text. Otherwise the text lists this
        // month's paid amount and the gold already claimed.
        if (TextUtils.isEmpty(dateCurrentBean.getPay_money())) {
            descText.setText("您上月剩余未领取奖励\n");
        } else {
            descText.setText("本月已充值：" + dateCurrentBean.getPay_money() + "元\n已领取金币：" + dateCurrentBean.getFetch_gold() + "个");
        }
        goldText.setText(dateCurrentBean.getAllow_gold());
    }

    @Override
    protected PayRewardPresenter createPresenter() {
        return new PayRewardPresenter(new PayRewardView() {
            @Override
            public void receivePayRewardData(ReceivePayRewardModel model) {
                hideLoading();
                // A null model only clears the loading indicator and leaves the screen open.
                if (model != null) {
                    if (model.getCode() == 1) {
                        Intent intent = new Intent();
                        // The claimed gold returns under KEY_GOLD with RESULT_OK, so the caller
                        // can read it in its activity-result handling.
                        intent.putExtra(KEY_GOLD, model.getData().getFetch_gold());
                        setResult(RESULT_OK, intent);
                    } else {
                        toastShow(model.getMsg());
                    }
                    // Runs for both the success and the error-code branches, so any non-null
                    // answer closes the screen.
                    finish();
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
}
