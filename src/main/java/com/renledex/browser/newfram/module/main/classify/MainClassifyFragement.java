/*
 * Shows the game classification list loaded through MainClassifyPresenter, along with the user's
 * avatar, a random hot-search hint read from a local cache, and a red-dot marker for new messages.
 * initView builds the widgets in prepareView, then shows the spinner and requests the list and the
 * red-dot data. Results come back through the anonymous MainClassifyView made in createPresenter,
 * which fills the RecyclerView or shows the empty view. The red dot compares three message times
 * in the latest server model, kept in mRedDotModel, with a copy saved to a local file; onResume
 * repeats that check and asks for fresh data.
 */
package com.renledex.browser.newfram.module.main.classify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.model.ClassifyModel;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.utils.FileUtil;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.HotSearchModel;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.module.search.SearchActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

import java.util.List;
import java.util.Random;

/**
 * 分类
 */

public class MainClassifyFragement extends MvpFragment<MainClassifyPresenter>{
    private RoundedImageView uerImg;
    private RecyclerView recyclerview;
    protected CircleProgressBar circleProgressBar;
    private LinearLayout llUserimg;
    private ImageView im_no_longin;
    private ComNoRestultsView comnoresultsview;
    private ImageView redMessageImg;
    /**
     * Last red-dot response that had code 1. It stays null until such a response arrives, so
     * onResume skips the comparison before then.
     */
    RedDotModel mRedDotModel;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.main_classify_fragement, container, false);
        prepareView(view);

        // The spinner is shown before the requests go out. It is hidden by hideLoading, either in
        // the list callback or when the presenter's request completes.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMainClassifyData();
        mvpPresenter.getRedDotData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
            // Red-dot handling runs only for logged-in users; the presenter's getRedDotData checks
            // login again before sending.
            if (UserInfo.isLogin()) {
                /** 只有在进入页面的时候和收红点方法的时候加载数据,然后对比两个数据,如果相等不显示本地图片 */
                if(mRedDotModel != null){
                    //读取文件
                    RedDotModel orderModel = (RedDotModel) FileUtil.readFromLocal(AppConf.getRedDotFileDirs(Game7724Application.context));
                    // With no saved file the dot keeps its current visibility. The first server
                    // response is what writes the file.
                    if(orderModel != null){
                        //所有时间都相等时隐藏红点,否则显示
                        if(orderModel.getData().getLastSysMsgTime() == mRedDotModel.getData().getLastSysMsgTime() &&
                                orderModel.getData().getLastCommentMsgTime() == mRedDotModel.getData().getLastCommentMsgTime() &&
                                orderModel.getData().getLastFeedbackMsgTime() == mRedDotModel.getData().getLastFeedbackMsgTime()){
                            redMessageImg.setVisibility(View.INVISIBLE);
                        }else{
                            redMessageImg.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Asks for fresh red-dot data on every resume. The answer lands in the
                // getRedDotData callback, which may change the dot again.
                mvpPresenter.getRedDotData();
            }

        // Re-evaluated on each resume, so a login or logout made on another screen shows up here.
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null) {
            im_no_longin.setVisibility(View.GONE);
            uerImg.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(userLoginModel.getImg()).into(uerImg);
        } else {
            im_no_longin.setVisibility(View.VISIBLE);
            uerImg.setVisibility(View.GONE);
        }

    }

    /**
     * Finds the widgets, sets the avatar, fills the search hint from cache, and wires the search
     * and retry taps. It must run before any presenter callback, because those callbacks use
     * recyclerview, comnoresultsview, redMessageImg and circleProgressBar.
     */
    private void prepareView(View view) {
        llUserimg = (LinearLayout) view.findViewById(R.id.ll_userimg);
        im_no_longin = (ImageView) view.findViewById(R.id.im_no_longin);
        uerImg = (RoundedImageView) view.findViewById(R.id.user_img);
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null) {
            im_no_longin.setVisibility(View.GONE);
            uerImg.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(userLoginModel.getImg()).into(uerImg);
        } else {
            // uerImg is left at the layout's visibility here; onResume later sets it to GONE for a
            // logged-out user.
            im_no_longin.setVisibility(View.VISIBLE);

        }

        // 取缓存中的搜索词
        Object obj = FileUtil.readFromLocal(AppConf.getHotSearchFileDirs(Game7724Application.context));
        List<HotSearchModel> models = null;
        if (obj != null) {
            models = (List<HotSearchModel>) obj;
        }

        if (models != null && !models.isEmpty()) {
            TextView searchText = (TextView) view.findViewById(R.id.search_text);
            Random rand = new Random();
            // nextInt returns 0 to size-1, so with 5 cached titles one of indices 0–4 is chosen.
            int randNum = rand.nextInt(models.size());
            if(randNum < models.size()){
                searchText.setText("大家都在玩："+models.get(randNum).getTitle());
            }
        }

        view.findViewById(R.id.main__search_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SearchActivity.class));
            }
        });
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);

        /** 没有请数据的布局 */
        comnoresultsview  = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        // Tapping the empty-result view retries the same three steps that initView runs.
        comnoresultsview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getMainClassifyData();
                mvpPresenter.getRedDotData();
            }
        });
        recyclerview = (RecyclerView) view.findViewById(R.id.main_classify_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        // The divider follows the layout manager's orientation, which is vertical for a default
        // LinearLayoutManager.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));

        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.addItemDecoration(dividerItemDecoration);

        redMessageImg = (ImageView) view.findViewById(R.id.red_message_img);
    }

    @Override
    protected MainClassifyPresenter createPresenter() {
        // The view callbacks write straight into this fragment's widgets.
        return new MainClassifyPresenter(new MainClassifyView() {
            @Override
            public void getMainClassifyData(List<ClassifyModel> model) {
                // The spinner is hidden first, whatever the outcome.
                mvpPresenter.mvpView.hideLoading();
                if (model != null && !model.isEmpty()) {
                    // Every successful load creates a new adapter, which replaces the previous
                    // list.
                    MainClassifyAdapter mMainClassifyAdapter = new MainClassifyAdapter(mActivity, model);
                    recyclerview.setAdapter(mMainClassifyAdapter);
                    comnoresultsview.setVisibility(View.GONE);
                }else{
                    comnoresultsview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(int msg) {
                toastShow(msg);
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                comnoresultsview.setVisibility(View.VISIBLE);

            }

            @Override
            public void getRedDotData(RedDotModel model) {
                // A null model or any code other than 1 is ignored, and mRedDotModel keeps its old
                // value.
                if (model != null && model.getCode() == 1) {
                    mRedDotModel = model;
                    //读取文件
                    RedDotModel orderModel = (RedDotModel) FileUtil.readFromLocal(AppConf.getRedDotFileDirs(Game7724Application.context));
                    if(orderModel != null){
                        //所有时间都相等时隐藏红点,否则显示
                        if(orderModel.getData().getLastSysMsgTime() == model.getData().getLastSysMsgTime() &&
                                orderModel.getData().getLastCommentMsgTime() == model.getData().getLastCommentMsgTime() &&
                                orderModel.getData().getLastFeedbackMsgTime() == mRedDotModel.getData().getLastFeedbackMsgTime()){
                            redMessageImg.setVisibility(View.INVISIBLE);
                        }else{
                            redMessageImg.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // The first response is saved as the baseline and the dot is left as is.
                        // This callback never rewrites the file later, so the dot stays visible
                        // while the server times differ from that baseline.
                        FileUtil.serialize2Local(model, AppConf.getRedDotFileDirs(Game7724Application.context));
                    }
                }
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
