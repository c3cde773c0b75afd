/*
 * Shows one gift package, named by the "gift_id" extra, and lets the user claim it, grab a
 * leftover code, or copy a code already held. fectNewDatas loads the package from
 * AppConf.GET_PACKAGE_INFO and picks the buttons from the card and get_status fields. It then
 * chains fectGameDatas to load the game so the start-game button can launch it. lingAndTao sends
 * claim or grab actions through GiftController. A successful claim swaps the view to the card area
 * through copyBtn.
 */
package com.renledex.browser.game7724.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.callback.GiftControllerListener;
import com.renledex.browser.game7724.model.GiftDetailModel;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.DasBitmap;
import com.renledex.browser.game7724.utils.GiftController;
import com.renledex.browser.game7724.utils.GiftParamsUtils;
import com.renledex.browser.game7724.utils.StartGameActivityUtils;

import org.kymjs.kjframe.http.HttpParams;

public class GiftDetailActivity extends BaseActivity {

    private Button gift_ling_btn;
    private Button gift_copy_btn;
    private Button gift_tao_btn;
    private Button start_game_btn, gift_end_btn;
    private TextView prompt_view;
    private RelativeLayout start_game_btn_rl;
    private ImageView gamelist_title_imageview;
    private TextView gamelist_title_textview;
    private TextView zhuanban_textview;
    private TextView detail_gift_content_textview;
    private TextView rule_textview;
    private TextView cardText;
    private ProgressBar category_layout;
    private LinearLayout card_ll, text_ll;
    /**
     * The package id read from the launching extras; no request is made when the extras bundle is
     * null.
     */
    private String gift_id;
    private String status;
    private LinearLayout classify_new_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_detail_activity);
        Bundle bundle = getIntent().getExtras();
        initView();
        if (bundle != null) {
            gift_id = bundle.getString("gift_id");
            fectNewDatas(gift_id);
        }
    }

    private void initView() {
        prompt_view = (TextView) findViewById(R.id.prompt_view);
        start_game_btn = (Button) findViewById(R.id.start_game_btn);
        gift_ling_btn = (Button) findViewById(R.id.gift_ling_btn);
        gift_copy_btn = (Button) findViewById(R.id.gift_copy_btn);
        gift_tao_btn = (Button) findViewById(R.id.gift_tao_btn);
        gift_end_btn = (Button) findViewById(R.id.gift_end_btn);
        cardText =(TextView)findViewById(R.id.card);
        start_game_btn_rl = (RelativeLayout) findViewById(R.id.start_game_btn_rl);
        gamelist_title_imageview = (ImageView) findViewById(R.id.gamelist_title_imageview);
        gamelist_title_textview = (TextView) findViewById(R.id.gamelist_title_textview);
        zhuanban_textview = (TextView) findViewById(R.id.zhuanban_textview);
        category_layout = (ProgressBar) findViewById(R.id.category_layout);
        detail_gift_content_textview = (TextView) findViewById(R.id.detail_gift_content_textview);
        rule_textview = (TextView) findViewById(R.id.rule_textview);
        text_ll = (LinearLayout) findViewById(R.id.text_ll);
        card_ll = (LinearLayout) findViewById(R.id.card_ll);
        classify_new_back=(LinearLayout) findViewById(R.id.classify_new_back);
        classify_new_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The uid is added only for a logged-in user; anonymous requests carry just the package id.
     */
    private void fectNewDatas(String gift_id) {
        showLoadingDialog("加载中");
        HttpParams params = new HttpParams();
        params.put("package_id", gift_id);
        if (UserInfo.isLogin()) {
            params.put("uid", UserInfo.getCurrentUser().getUid());
        }
        params.put("package_id",gift_id);
        DasHttp.get(this, AppConf.GET_PACKAGE_INFO, params, false, new DasHttpCallBack<GiftDetailModel>(GiftDetailModel.class) {
            @Override
            public void doFinish(boolean isNetCanWork, boolean fromCache, final GiftDetailModel giftDetailModel) {
                dismissLoadingDialog();
                if (isNetCanWork) {
                    if (giftDetailModel != null) {
                        // A held card is shown for copying unless get_status is "2". With no card,
                        // or with status "2", one button is shown by status: "1" claim, "2" grab,
                        // "3" ended. For example, card "" with status "1" gives the claim button.
                        // A card with status "1" goes to copyBtn. A card with status "2" still
                        // gives the grab button.
                        if (TextUtils.isEmpty(giftDetailModel.getCard()) || "2".equals(giftDetailModel.getGet_status())) {
                            if ("1".equals(giftDetailModel.getGet_status())) {
                                gift_ling_btn.setVisibility(View.VISIBLE);
                                gift_ling_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The status and id are those captured when the detail
                                        // loaded, not re-read on click.
                                        lingAndTao(giftDetailModel.getGet_status(), giftDetailModel.getId());
                                    }
                                });
                            } else if ("2".equals(giftDetailModel.getGet_status())) {
                                gift_tao_btn.setVisibility(View.VISIBLE);
                                gift_tao_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        lingAndTao(giftDetailModel.getGet_status(), giftDetailModel.getId());
                                    }
                                });
                            } else if ("3".equals(giftDetailModel.getGet_status())) {
                                gift_end_btn.setVisibility(View.VISIBLE);
                            }
                        }else {
                            copyBtn(giftDetailModel.getCard());
                        }
                        // The validity period is shown as the start time, the separator " 到 ",
                        // then the end time.
                        prompt_view.setText(giftDetailModel.getStart_time() + " 到 " + giftDetailModel.getEnd_time());
                        detail_gift_content_textview.setText(Html.fromHtml(giftDetailModel.getPackage_des()));
                        DasBitmap.getInstance().display(gamelist_title_imageview, giftDetailModel.getGame_logo());
                        gamelist_title_textview.setText(giftDetailModel.getPackage_name());
                        // The surplus string must parse as an integer; a non-numeric value makes
                        // Integer.valueOf throw. The same number drives the progress bar and the
                        // "剩余" percentage text.
                        category_layout.setProgress(Integer.valueOf(giftDetailModel.getSurplus()));
                        zhuanban_textview.setText("剩余：" + Integer.valueOf(giftDetailModel.getSurplus()) + "%");
                        // The game request is chained here, so it runs only after a successful
                        // detail load that returned a model.
                        fectGameDatas(giftDetailModel.getGame_id());
                    }
                }
            }
        });
    }

    /**
     * Switches the screen into card mode by hiding the description text, progress bar and claim
     * button and showing the card row and copy button. The grab button's visibility is left as it
     * was.
     */
    private void copyBtn(final String card) {
        text_ll.setVisibility(View.GONE);
        category_layout.setVisibility(View.GONE);
        card_ll.setVisibility(View.VISIBLE);
        gift_ling_btn.setVisibility(View.GONE);
        gift_copy_btn.setVisibility(View.VISIBLE);
        cardText.setText(card);
        gift_copy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy button hands the card text to CommonUtils.copyText, then confirms it
                // with a toast that echoes the card.
                CommonUtils.copyText(GiftDetailActivity.this, card);
                CommonUtils.showToast(GiftDetailActivity.this, card + " 复制成功!");
            }
        });
    }

    private void lingAndTao(final String status, String gift_id) {
        // The loading text is "领号中" for status "1" and "淘号中" for any other status.
        if (status.equals("1")) {
            showLoadingDialog("领号中");
        } else {
            showLoadingDialog("淘号中");
        }
        // The controller is called only when GiftParamsUtils.canClick accepts the status.
        if (GiftParamsUtils.canClick(status)) {
            GiftController.startToQiang(this, status, gift_id, new GiftControllerListener() {
                @Override
                public void onControllerBack(boolean isSuccess, final String msg, String surplus) {
                    dismissLoadingDialog();
                    if (isSuccess) {
                        // Only a successful claim (status "1") with a non-empty surplus shows msg
                        // as the new card. A successful grab leaves the view as it is.
                        if (!TextUtils.isEmpty(surplus) && status.equals("1")) {
                            copyBtn(msg);
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches the game by id with no loading dialog. A game with an empty url hides the start-game
     * container, but the button is still enabled and wired. A click passes the whole model to
     * StartGameActivityUtils.jump2GamePlay.
     */
    private void fectGameDatas(final String game_id) {
        HttpParams params = new HttpParams();
        params.put("gameid", game_id);
        DasHttp.get(this, AppConf.GET_GAME_INFO, params, false, new DasHttpCallBack<RecommendationModel>(RecommendationModel.class) {
            @Override
            public void doFinish(boolean isNetCanWork, boolean fromCache, final RecommendationModel recommendationModel) {
                if (isNetCanWork) {
                    if (recommendationModel != null) {
                        if (TextUtils.isEmpty(recommendationModel.url)) {
                            start_game_btn_rl.setVisibility(View.GONE);
                        }
                        start_game_btn.setEnabled(true);
                        start_game_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StartGameActivityUtils.jump2GamePlay(GiftDetailActivity.this, recommendationModel);
                            }
                        });
                    }
                }
            }
        });
    }

}
