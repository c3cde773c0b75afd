/*
 * Shows one strategy article, loaded by the id passed under KEY, together with an optional card
 * for a related game. onCreate builds the views, shows the spinner and asks
 * StrategyDetailPresenter for the data. The presenter answers through the StrategyDetailView built
 * in createPresenter. A good reply fills the title, author line and HTML body, stores the model,
 * and shows or hides the game card. A failure shows a toast and the no-results view. The card and
 * button click handlers act only after the model has been stored.
 */
package com.renledex.browser.newfram.module.game;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.StrategyDetailModel;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;
import com.renledex.browser.newfram.utils.NumUtil;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class StrategyDetailActivity extends MvpActivity<StrategyDetailPresenter> {
    public static final String KEY = "KEY";
    private ComNoRestultsView comnoresultsview;
    private LinearLayout gameview;
    private TextView gameBtnText, gameDescText, gameTypeText, gameNameText;
    private ImageView gameImg;
    private WebView webView;
    private TextView dateText, titleText;
    String id;
    /**
     * Set only from a reply with code 1 and non-null data; until then both click handlers do
     * nothing.
     */
    StrategyDetailModel mStrategyDetailModel;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.strategy_detail_activity);
        prepareView();
        // A missing extra gives null, which is passed to the presenter unchanged.
        id = getIntent().getStringExtra(KEY);
        // The spinner is shown through the view callback; the presenter hides it when the request
        // completes.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getStrategyDetailData(id);
    }

    private void prepareView() {
        initBackToolbar("资讯");
        comnoresultsview = (ComNoRestultsView) findViewById(R.id.com_no_results_view);
        gameview = (LinearLayout) findViewById(R.id.game_view);
        gameview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens GameDetailActivity with the related game's id under "GID_KEY"; the card
                // can only be visible once a reply has carried a non-empty game id.
                if (mStrategyDetailModel != null) {
                    Intent intent = new Intent(mActivity, GameDetailActivity.class);
                    intent.putExtra("GID_KEY", mStrategyDetailModel.getData().getGame().getGame_id());
                    startActivity(intent);
                }
            }
        });
        gameBtnText = (TextView) findViewById(R.id.game_Btn_Text);
        gameBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mStrategyDetailModel != null) {
                    // Logged-out users are sent to LoginNewActivity with request code 555 instead
                    // of starting the game; logged-in users open GameStartPlayActivity with
                    // IS_SHOW_MAIN_KEY set to false.
                    if (!UserInfo.isLogin()) {
                        Intent intent = new Intent(mActivity, LoginNewActivity.class);
                        startActivityForResult(intent, 555);
                    } else {
                        Intent intent = new Intent(mActivity, GameStartPlayActivity.class);
                        intent.putExtra("game_id", mStrategyDetailModel.getData().getGame().getGame_id());
                        intent.putExtra("IS_SHOW_MAIN_KEY", false);
                        startActivity(intent);
                    }
                }
            }
        });
        gameDescText = (TextView) findViewById(R.id.game_Desc_Text);
        gameTypeText = (TextView) findViewById(R.id.game_Type_Text);
        gameNameText = (TextView) findViewById(R.id.game_Name_Text);
        gameImg = (ImageView) findViewById(R.id.game_Img);

        webView = (WebView) findViewById(R.id.webView);

        // Scripts, file access, caches, DOM storage and pop-up windows are enabled so the article
        // HTML can run its own scripts and storage.
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            // On platforms that call this overload, the default implementation hands the URL
            // string to the overload below, so both paths end in XWalkViewActivity.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            // Links open in a separate browser activity instead of this view
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(mActivity, XWalkViewActivity.class);
                intent.putExtra("URL_KEY", url);
                mActivity.startActivity(intent);
                return true;
            }
        });

        dateText = (TextView) findViewById(R.id.date_Text);
        titleText = (TextView) findViewById(R.id.title_Text);
        // The game card stays hidden until a reply carries a game id.
        gameview.setVisibility(View.GONE);
    }


    /**
     * Maps presenter replies onto this screen's views; the anonymous view shares the activity's
     * fields through StrategyDetailActivity.this.
     */
    @Override protected StrategyDetailPresenter createPresenter() {
        return new StrategyDetailPresenter(new StrategyDetailView() {
            @Override
            public void getStrategyDetail(StrategyDetailModel mStrategyDetailModel) {

                // A null reply or a code other than 1 changes nothing on screen; code 1 with null
                // data shows the server message and the no-results view.
                if (mStrategyDetailModel != null) {
                    if (mStrategyDetailModel.getCode() == 1) {
                        if (mStrategyDetailModel.getData() != null) {
                            // Stored before the views are filled; from this point on the card and
                            // button clicks take effect.
                            StrategyDetailActivity.this.mStrategyDetailModel = mStrategyDetailModel;
                            titleText.setText(mStrategyDetailModel.getData().getTitle());
                            dateText.setText(mStrategyDetailModel.getData().getPublictime_str() + " | 作者：" + mStrategyDetailModel.getData().getAuthor());

                            // The body is loaded as an HTML string with about:blank as its base,
                            // so relative links or image paths in it have no site to resolve
                            // against.
                            webView.loadDataWithBaseURL("about:blank", mStrategyDetailModel.getData().getContent(), "text/html", "utf-8", null);

                            // The card needs both a game object and a non-empty game id; the logo
                            // is loaded only when its address is non-empty, otherwise the image
                            // view keeps what it had.
                            if (mStrategyDetailModel.getData().getGame() != null && !TextUtils.isEmpty(mStrategyDetailModel.getData().getGame().getGame_id())) {
                                gameNameText.setText(mStrategyDetailModel.getData().getGame().getGame_name());
                                gameDescText.setText(mStrategyDetailModel.getData().getGame().getShort_desc());
                                gameTypeText.setText(mStrategyDetailModel.getData().getGame().getGame_type_name() + " | " + NumUtil.getMun(mStrategyDetailModel.getData().getGame().getRand_visits()) + "人在玩");
                                if (!TextUtils.isEmpty(mStrategyDetailModel.getData().getGame().getGame_logo())) {
                                    Glide.with(mActivity).load(mStrategyDetailModel.getData().getGame().getGame_logo()).into(gameImg);
                                }
                                gameview.setVisibility(View.VISIBLE);
                            } else {
                                gameview.setVisibility(View.GONE);
                            }

                            comnoresultsview.setVisibility(View.GONE);
                        } else {
                            toastShow(mStrategyDetailModel.getMsg());
                            comnoresultsview.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void getDataFail(int str) {

            }

            // String failures show the message and the no-results view over whatever was already
            // shown.
            @Override
            public void getDataFail(String str) {
                toastShow(str);
                comnoresultsview.setVisibility(View.VISIBLE);
            }

            // showLoading and hideLoading map onto the activity's circle progress indicator.
            @Override
            public void showLoading() {
                StrategyDetailActivity.this.showCircleProgress();
            }

            @Override
            public void hideLoading() {
                StrategyDetailActivity.this.dismissCircleProgress();
            }
        });
    }
}
