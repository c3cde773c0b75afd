/*
 * Shows one coin record handed in by the launching screen as a serialized CoinGetModel.DataBean
 * stored under KEY. onCreate inflates the layout and reads the extra first, then prepareView binds
 * the text views and fills them from the model. The screen sends no requests of its own, so
 * everything shown comes from the passed-in record.
 */
package com.renledex.browser.newfram.module.coin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.CoinGetModel;

public class CoinOrderDetailActivity extends MvpActivity<CoinOrderDetailPresenter> {

    /**
     * Intent extra name under which a caller must put the DataBean; any other Serializable stored
     * under it makes the cast in onCreate throw ClassCastException.
     */
    public static final String KEY = "KEY";
    private CoinGetModel.DataBean model;
    private TextView coinStatusText;
    private TextView coinCreatetimeText;
    private TextView coinSpendOrderText;
    private TextView coinGameNameText;
    private TextView coinSubjectText;
    private TextView coinCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_order_detail_activity);
        // Read before prepareView so the views can be filled; stays null when the extra is absent.
        model = (CoinGetModel.DataBean) getIntent().getSerializableExtra(KEY);
        prepareView();
    }

    @Override
    protected CoinOrderDetailPresenter createPresenter() {
        return null;
    }

    private void prepareView() {
        initBackToolbar("奇币明细详情");

        coinStatusText = (TextView) findViewById(R.id.coin_Status_Text);
        coinCreatetimeText = (TextView) findViewById(R.id.coin_Createtime_Text);
        coinSpendOrderText = (TextView) findViewById(R.id.coin_Spend_Order_Text);
        coinGameNameText = (TextView) findViewById(R.id.coin_Game_Name_Text);
        coinSubjectText = (TextView) findViewById(R.id.coin_Subject_Text);
        coinCountText = (TextView) findViewById(R.id.coin_Count_Text);

        // Without a model, every text view keeps whatever its layout defines.
        if (model != null) {
            // An empty spend order marks the record as incoming: ppc "50" shows as "+50" beside
            // the recharge order, otherwise as "-50" beside the spend order.
            if (TextUtils.isEmpty(model.getSpend_order())) {
                coinCountText.setText("+" + model.getPpc());
                coinSpendOrderText.setText(model.getRecharge_order());
            } else {
                coinSpendOrderText.setText(model.getSpend_order());
                coinCountText.setText("-" + model.getPpc());
            }

            // An empty game name hides the whole game-name row rather than leaving a blank label.
            if (TextUtils.isEmpty(model.getGame_name())) {
                findViewById(R.id.coin_Game_Name_view).setVisibility(View.GONE);
            } else {
                coinGameNameText.setText(model.getGame_name());
            }

            coinSubjectText.setText(model.getSubject());
            coinCreatetimeText.setText(model.getCreatetime());
            coinStatusText.setText(model.getStatus());
        }
    }
}
