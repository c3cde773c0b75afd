/*
 * Dialog-style screen that applies the result of a red card purchase. It reads a RedCardBuyModel
 * from "data_key" and optional user info from "USER_INFO_DATA_KEY". On pressing the button, code 1
 * deducts the purchase's gold from that user info, code -2 opens the gold-shortage screen with it,
 * and any other code toasts the server message. The screen closes after each of these, and the
 * close icon just finishes it.
 */
package com.renledex.browser.newfram.module.red;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.RedCardBuyModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

public class RedShortageDialogGoldActivity extends MvpActivity<RedShortageDialogGoldPresenter> {
    RedCardBuyModel model;
    private ImageView img_finish;
    private TextView receiveBtn;
    RedUserInfoModel.DataBean mRedUserInfoModel ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_shortage_dialog_gold_activity);
        // User info may be missing, so every use below checks it for null.
        mRedUserInfoModel = getIntent().getParcelableExtra("USER_INFO_DATA_KEY");
        model = getIntent().getParcelableExtra("data_key");

         img_finish = (ImageView) findViewById(R.id.img_finish);
         receiveBtn = (TextView) findViewById(R.id.receive_btn);

        receiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // model is read without a null check, so callers must pass data_key.
                if (model.getCode() == 1) {
                    if (mRedUserInfoModel != null){
                        // For example, 500 gold and a 200-gold card leave 300.
                        mRedUserInfoModel.setGold(mRedUserInfoModel.getGold() - model.getData().getGold());
                    }
                } else if (model.getCode() == -2) {
                    if (mRedUserInfoModel!=null){
                        Intent intent = new Intent(mActivity, RedShortageGoldActivity.class);
                        intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                        startActivityForResult(intent, 1001);
                    }
                } else {
                    toastShow(model.getMsg());
                }
                // This runs on every branch, including right after starting
                // RedShortageGoldActivity for request 1001.
                finish();//点击后关闭
            }
        });

        img_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    @Override
    protected RedShortageDialogGoldPresenter createPresenter() {
        // Every view callback is empty, so presenter results have no effect on this screen.
        return new RedShortageDialogGoldPresenter(new RedShortageDialogGoldView() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void getDataFail(String msg) {

            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void buyRedCardData(RedCardBuyModel model) {

            }
        });
    }


}
