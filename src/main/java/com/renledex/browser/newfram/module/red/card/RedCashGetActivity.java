/*
 * Shows the withdrawable cash of a red packet and offers two ways to claim it. One is to share
 * through RedShareActivity, after which a RESULT_OK return triggers the claim. The other is a
 * direct-claim text that triggers it at once. Both call shareRedData(rid, kid) on the presenter. A
 * response with code 1 returns its data to the caller with RESULT_OK and closes the screen; any
 * other code shows its message as a toast. Ids, share link, QR picture and amounts come from
 * Intent extras read in onCreate.
 */
package com.renledex.browser.newfram.module.red.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.RedShareModel;
import com.renledex.browser.newfram.module.red.RedShareActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;

public class RedCashGetActivity extends MvpActivity<RedCashGetPresenter> {

    private ImageView closeImg;
    private TextView cashText;
    private TextView receiveBtn;
    private String rid;
    private String kid;
    private String url;
    private String qrCodeUrl;
    private float totalMoney;
    private float money;
    /**
     * Extra keys callers use to pass the packet's data in and to read the claim result back.
     */
    public final static String IS_FRIEND_KEY = "IS_FRIEND_KEY";
    public final static String R_ID_KEY = "R_ID_KEY";
    public final static String KID_KEY = "KID_KEY";
    public final static String KEY_URL = "KEY_URL";
    public final static String KEY_QR_CODE = "KEY_QR_CODE";
    public final static String TOTAL_MONEY_KEY = "TOTAL_MONEY_KEY";
    public final static String MONEY_KEY = "MONEY_KEY";
    public final static String SHARE_RESULT_DATA_KEY = "SHARE_RESULT_DATA_KEY";
    /**
     * Request code that lets onActivityResult match the return from the share screen.
     */
    public final static int REQUEST_CODE_SHARE_SUCCESS = 108;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.red_cash_get_activity);

        // A missing string extra gives null, and a missing amount gives 0.
        rid = getIntent().getStringExtra(R_ID_KEY);
        kid = getIntent().getStringExtra(KID_KEY);
        url = getIntent().getStringExtra(KEY_URL);
        isFriend = getIntent().getBooleanExtra(IS_FRIEND_KEY, false);
        qrCodeUrl = getIntent().getStringExtra(KEY_QR_CODE);
        totalMoney = getIntent().getFloatExtra(TOTAL_MONEY_KEY, 0.0f);
        money = getIntent().getFloatExtra(MONEY_KEY, 0.0f);

        prepareView();

        // The amount uses Java float-to-text formatting; for example, 1.5f shows as "¥ 1.5 (可提现)".
        cashText.setText("¥ " + money + " (可提现)");

        // RESULT_OK is set before any claim, so the caller also gets OK when the screen is closed
        // with closeImg. A successful claim replaces it with a result that carries data.
        setResult(RESULT_OK);
    }

    boolean isFriend = false;


    private void prepareView() {


        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        closeImg = (ImageView) findViewById(R.id.close_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cashText = (TextView) findViewById(R.id.cash_text);
        receiveBtn = (TextView) findViewById(R.id.receive_btn);
        receiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mActivity, RedShareActivity.class);
                // The share amount is totalMoney when positive, otherwise money. For example,
                // totalMoney 0 and money 2.5 sends 2.5.
                if (totalMoney > 0) intent.putExtra("KEY_MONEY", totalMoney);
                else intent.putExtra("KEY_MONEY", money);
                // The remaining share extras are fixed: type 1, an empty title and an empty
                // content.
                intent.putExtra("KEY_TYPE", 1);
                intent.putExtra("KEY_TITLE", "");
                intent.putExtra("KEY_CONTENT", "");
                intent.putExtra("KEY_URL", url);
                intent.putExtra("KEY_PIC", qrCodeUrl);
                startActivityForResult(intent, REQUEST_CODE_SHARE_SUCCESS);


            }
        });


        findViewById(R.id.goto_direct_get_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Loading is shown before the request, and the presenter's onCompleted hides it.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.shareRedData(rid, kid);


            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return from the share screen starts the claim; any other result leaves this
        // screen open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SHARE_SUCCESS) {
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.shareRedData(rid, kid);
        }
    }

    @Override
    protected RedCashGetPresenter createPresenter() {
        // The view is an inline object whose callbacks call this activity's loading, toast, result
        // and finish methods.
        return new RedCashGetPresenter(new RedCashGetView() {
            @Override
            public void shareRedData(RedShareModel model) {
                hideLoading();
                if (model != null) {
                    // Only code 1 counts as success; otherwise the server's msg is shown and the
                    // screen stays open.
                    if (model.getCode() == 1) {
                        Intent intent = new Intent();
                        intent.putExtra(SHARE_RESULT_DATA_KEY, model.getData());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        toastShow(model.getMsg());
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

}
