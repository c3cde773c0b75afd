/*
 * Shows the detail page of one game. The game id from the arguments drives a detail request
 * through MobileGameNewDetailPresenter, and the result comes back to getGameDetail. That callback
 * loads a preview image with Glide, opens the game description inside the WebView and makes the
 * image area start XVideoPlayerActivity. The progress bar is shown before each request and hidden
 * by the presenter when the request completes. The no-results view works as a retry button that
 * repeats the same request.
 */
package com.renledex.browser.newfram.module.download.newgame;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.MobileGameDetailModel;
import com.renledex.browser.newfram.module.download.XVideoPlayerActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class MobileGameNewDetailFragment extends MvpFragment<MobileGameNewDetailPresenter> implements MobileGameNewDetailView {
    protected CircleProgressBar circleProgressBar;
    private int game_id;
    private ComNoRestultsView comNoResultsView;
    private WebView webView;
    private FrameLayout img_content_view;
    private ImageView img;

    /**
     * The game id goes in the arguments, which initView reads for the detail request and the
     * retry click.
     */
    public static MobileGameNewDetailFragment newInstance(int id) {
        MobileGameNewDetailFragment fragment = new MobileGameNewDetailFragment();
        Bundle args = new Bundle();
        args.putInt("game_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // getArguments must be non-null here, so the fragment has to be built through newInstance
        // or given a game_id argument the same way; a missing key yields 0.
        game_id = getArguments().getInt("game_id");
        View view = inflater.inflate(R.layout.mobile_game_new_detail_fragment, container, false);
        prepareView(view);

        // mvpView is this fragment, since createPresenter attaches it, so this shows the spinner
        // before the first request; the first argument 1 goes to the API as the platform.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameDetail(1, game_id);
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        webView = (WebView) view.findViewById(R.id.webView);
        img_content_view = (FrameLayout) view.findViewById(R.id.img_content_view);
        img = (ImageView) view.findViewById(R.id.img);

        WebSettings webSetting = webView.getSettings();
        webSetting.setAppCacheEnabled(true); //启用 WebView 的 AppCache 存储API
        webSetting.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded back into this same WebView, and returning true tells the
                // WebView the app has handled the URL, so navigation stays inside this page.
                view.loadUrl(url);

                return true;
            }
        });

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry runs 200 ms after the click, posted on the view's handler, and repeats
                // exactly the request made in initView.
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getGameDetail(1, game_id);
                    }
                }, 200L);
            }
        });

    }

    @Override
    protected MobileGameNewDetailPresenter createPresenter() {
        return new MobileGameNewDetailPresenter(this);
    }


    @Override
    public void getGameDetail(final MobileGameDetailModel model) {
        // With null data nothing changes: the old image, page and click handler stay, and only the
        // presenter's completion callback hides the spinner.
        if (model.getData()!=null) {
            // An empty or null image URL skips Glide and sets the default drawable directly;
            // otherwise that drawable is the placeholder while loading and the fallback on error.
            if (!TextUtils.isEmpty(model.getData().getGame_video_image())){
                Glide.with(mActivity).load(model.getData().getGame_video_image())
                        .placeholder(R.drawable.tribal_defult)
                        .error(R.drawable.tribal_defult).into(img);

            }else {
                img.setImageResource(R.drawable.tribal_defult);

            }

            com.renledex.browser.game7724.base.Log.e("getGame_desc----->>"  , model.getData().getGame_desc());
            com.renledex.browser.game7724.base.Log.e("getGame_video----->>"  , model.getData().getGame_video());

         // getGame_desc is appended to AppConf.URL_BASE, so the description field is used as a
         // path under that base, not as a full URL.
         webView.loadUrl(AppConf.URL_BASE +model.getData().getGame_desc());
         // The listener captures this model, so after a later successful response the player opens
         // the newest video; the extras carry the cover image URL, the video URL and the game
         // name.
         img_content_view.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 Intent intent = new Intent(mActivity, XVideoPlayerActivity.class);
                 intent.putExtra("IMG_URL", model.getData().getGame_video_image());
                 intent.putExtra("URL", model.getData().getGame_video());
                 intent.putExtra("TITLE", model.getData().getGame_name());
                 startActivity(intent);
             }
         });
        }
    }

    @Override
    public void getDataFail(int msg) {
        toastShow(msg);

    }

    @Override
    public void getDataFail(String msg) {
        toastShow(msg);

    }

    @Override
    public void showLoading() {
        circleProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        circleProgressBar.setVisibility(View.GONE);
    }
}
