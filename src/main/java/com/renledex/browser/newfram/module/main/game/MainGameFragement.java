/*
 * Builds a scrolling game home page from seven sections, all fed into one MainGameAdapter:
 * standalone games, turn, banner, recommended, newest, hot and guess. initView first uses any
 * section the hosting Activity passed in its intent and asks MainGamePresenter only for the
 * missing ones, each with page 1 and size 5. The presenter answers through the anonymous
 * MainGameView built in createPresenter. Its callbacks push data into the adapter, hide the shared
 * progress bar and toggle the no-results view. Pull-to-refresh and the no-results view re-request
 * the sections, while adapter callbacks page the recommended and guess lists through two separate
 * counters.
 */
package com.renledex.browser.newfram.module.main.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.base.Game7724System;
import com.renledex.browser.game7724.base.statist.Statist;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.utils.FileUtil;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.GamesTandAloneModel;
import com.renledex.browser.newfram.model.MainBannerModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.model.UpdateAppPositionModel;
import com.renledex.browser.newfram.module.search.SearchActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

import java.util.ArrayList;

public class MainGameFragement extends MvpFragment<MainGamePresenter> {
    /**
     * These are intent extra keys read in initView; each one names a section the Activity may have
     * preloaded.
     */
    public static final String BANNER_KEY = "BANNER_KEY";
    public static final String GAME_ALONE_KEY = "GAME_ALONE_KEY";
    public static final String TRUN_KEY = "TRUN_KEY";
    public static final String RECOMMENT_KEY = "RECOMMENT_KEY";
    public static final String NEWEST_KEY = "NEWEST_KEY";
    public static final String HOT_KEY = "HOT_KEY";
    public static final String GUESS_KEY = "GUESS_KEY";
    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    MainGameAdapter mMainGameAdapter;
    /**
     * Page counter for the recommended list, also passed as page 1 to several sections on refresh.
     * It is set to 0 when a page comes back short, so the next increment starts over at 1.
     */
    private int mCurrentPage = 1;
    /**
     * Page counter for the guess list. It is kept apart from mCurrentPage so that paging one list
     * does not move the other.
     */
    private int guessCurrentPage = 1;
    GamesTandAloneModel gamesTandAloneModel;
    private ComNoRestultsView comNoResultsView;
    RedDotModel mRedDotModel;
    ImageView msgImg;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.main_game_fragement, container, false);
        // This must run first: the adapter and the no-results view used in the checks below are
        // created in prepareView.
        prepareView(view);
        // The standalone games are checked only for null, unlike the lists below, which must also
        // be non-empty before the network request is skipped.
        gamesTandAloneModel = ((GamesTandAloneModel) getActivity().getIntent().getParcelableExtra(GAME_ALONE_KEY));
        if (gamesTandAloneModel != null) {
            mMainGameAdapter.setGamesTandAloneModelData(gamesTandAloneModel);
            comNoResultsView.setVisibility(View.GONE);
        } else {
            // showLoading is called once per missing section, but all of them share one progress
            // bar. The first callback to arrive therefore hides it, even while other requests are
            // still pending.
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getGamesTandAloneData();
        }

        MainBannerModel trunBannerModel = (MainBannerModel) getActivity().getIntent().getSerializableExtra(TRUN_KEY);
        // The turn and banner extras are used only when their getData() list is non-empty;
        // otherwise page 1 with size 5 is requested.
        if (trunBannerModel != null && !trunBannerModel.getData().isEmpty()) {
            mMainGameAdapter.setTrunList(trunBannerModel.getData());
            comNoResultsView.setVisibility(View.GONE);
        } else {
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getMainGameTurnData(1, 5);
        }
        MainBannerModel mainBannerModel = (MainBannerModel) getActivity().getIntent().getSerializableExtra(BANNER_KEY);
        if (mainBannerModel != null && !mainBannerModel.getData().isEmpty()) {
            mMainGameAdapter.setBannerList(mainBannerModel.getData());
            comNoResultsView.setVisibility(View.GONE);
        } else {
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getMainGameBannerData(1, 5);
        }
        // One local variable is reused for the four RecommendationModel lists, and each key falls
        // back to its own presenter call.
        ArrayList<RecommendationModel> recommendationModels = getActivity().getIntent().getParcelableArrayListExtra(RECOMMENT_KEY);
        if (recommendationModels != null && !recommendationModels.isEmpty()) {
            mMainGameAdapter.setRecommendList(recommendationModels);
            comNoResultsView.setVisibility(View.GONE);
        } else {
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getMainGameRecommendData(1, 5);
        }
        recommendationModels = getActivity().getIntent().getParcelableArrayListExtra(NEWEST_KEY);
        if (recommendationModels != null && !recommendationModels.isEmpty()) {
            mMainGameAdapter.setNewList(recommendationModels);
            comNoResultsView.setVisibility(View.GONE);
        } else {
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getMainGameNewData(1, 5);
        }
        recommendationModels = getActivity().getIntent().getParcelableArrayListExtra(HOT_KEY);
        if (recommendationModels != null && !recommendationModels.isEmpty()) {
            mMainGameAdapter.setHotList(recommendationModels);
            comNoResultsView.setVisibility(View.GONE);
        } else {
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getMainGameHotData(1, 5);
        }
        recommendationModels = getActivity().getIntent().getParcelableArrayListExtra(GUESS_KEY);
        if (recommendationModels != null && !recommendationModels.isEmpty()) {
            mMainGameAdapter.setGuessList(recommendationModels);
            comNoResultsView.setVisibility(View.GONE);
        } else {
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getMainGameGuessData(1, 5);
        }

        // Red-dot data is requested on every initView, whatever the intent carried.
        mvpPresenter.getRedDotData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is created in prepareView, so this check skips the history refresh until the
        // view has been built.
        if(mMainGameAdapter!=null){
            mMainGameAdapter.refreshHistoryData();
        }
    }

    private void prepareView(View view) {
        view.findViewById(R.id.main__search_view).setOnClickListener(new View.OnClickListener() {
            @Statist(event = "H5搜索" , module = "H5game_search")
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SearchActivity.class));
            }
        });
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));

        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets both counters so every section reloads its first page. Unlike
                // the no-results retry below, it does not re-request the standalone games.
                mCurrentPage = 1;
                guessCurrentPage = 1;
                mvpPresenter.getMainGameTurnData(mCurrentPage, 5);
                mvpPresenter.getMainGameRecommendData(mCurrentPage, 5);
                mvpPresenter.getMainGameBannerData(mCurrentPage, 5);
                mvpPresenter.getMainGameNewData(mCurrentPage, 5);
                mvpPresenter.getMainGameHotData(mCurrentPage, 5);
                mvpPresenter.getMainGameGuessData(guessCurrentPage, 5);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        mPullToRefreshRecyclerView.onFinishLoading(false, false);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the empty state does the same as pull-to-refresh, and also shows
                // the progress bar and re-requests the standalone games.
                mCurrentPage = 1;
                guessCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getMainGameTurnData(mCurrentPage, 5);
                mvpPresenter.getMainGameRecommendData(mCurrentPage, 5);
                mvpPresenter.getMainGameBannerData(mCurrentPage, 5);
                mvpPresenter.getMainGameNewData(mCurrentPage, 5);
                mvpPresenter.getMainGameHotData(mCurrentPage, 5);
                mvpPresenter.getMainGameGuessData(guessCurrentPage, 5);
                mvpPresenter.getGamesTandAloneData();
            }
        });
        mMainGameAdapter = new MainGameAdapter(mActivity);

        mMainGameAdapter.setRecommentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click asks for the next recommended page. After a short or empty page the
                // callback set mCurrentPage to 0, so this wraps back to page 1.
                mCurrentPage++;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getMainGameRecommendData(mCurrentPage, 5);
            }
        });
        mMainGameAdapter.setmIChangeData(new MainGameAdapter.IChangeData() {
            @Override
            public void ChangeGuessData() {
                // This pages guessCurrentPage the same way as the recommended list. For example, a
                // guess page of 3 items sets the counter to 0, so the next change request fetches
                // page 1 again.
                guessCurrentPage++;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getMainGameGuessData(guessCurrentPage, 5);
            }
        });
        mPullToRefreshRecyclerView.setAdapter(mMainGameAdapter);

    }

    @Override
    protected MainGamePresenter createPresenter() {
        // The view callbacks use fields created in prepareView: the adapter, the progress bar, the
        // list and the no-results view.
        return new MainGamePresenter(new MainGameView() {

            @Override
            public void updateAppPositionData(UpdateAppPositionModel data) {
                // Only a code of 1 with non-null data and position 1 calls Game7724System.init;
                // any other response is ignored.
                if(data != null && data.getCode() == 1 && data.getData() != null){
                    if(data.getData().getPosition() == 1){
                        Game7724System.init(mActivity);
                    }
                }
            }

            @Override
            public void getGamesTandAloneData(GamesTandAloneModel gamesTandAloneModelData) {
                hideLoading();
                if (gamesTandAloneModelData != null) {
                    mMainGameAdapter.setGamesTandAloneModelData(gamesTandAloneModelData);
                }
            }

            @Override
            public void getMainGameTurnData(MainBannerModel mainGameModel) {
                hideLoading();
                // A successful turn load also triggers another red-dot request, so the red-dot
                // data is fetched again after each successful turn load.
                if (mainGameModel != null && mainGameModel.getCode() == 1) {
                    mMainGameAdapter.setTrunList(mainGameModel.getData());
                    comNoResultsView.setVisibility(View.GONE);
                    mvpPresenter.getRedDotData();
                }
            }

            @Override
            public void getMainGameBannerData(MainBannerModel mainBannerModel) {
                // The banner and recommended callbacks end the pull-to-refresh animation; the
                // other section callbacks do not.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mvpPresenter.mvpView.hideLoading();
                if (mainBannerModel != null) {
                    if (mainBannerModel.getCode() == 1) {
                        mMainGameAdapter.setBannerList(mainBannerModel.getData());
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        // A failing banner code shows the empty view only while the adapter holds
                        // fewer than 2 items.
                        if (mMainGameAdapter.getItemCount() < 2) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                }


            }

            @Override
            public void getMainGameRecommendData(MainGameModel mainGameModelData) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mvpPresenter.mvpView.hideLoading();
                if (mainGameModelData != null) {
                    if (mainGameModelData.getCode() == 1) {
                        // A null or empty list is not passed to the adapter and only resets the
                        // counter. A non-empty page smaller than the requested size of 5 also
                        // resets it, which marks the end of the pages.
                        if (mainGameModelData.getData() != null && !mainGameModelData.getData().isEmpty()) {
                            mMainGameAdapter.setRecommendList(mainGameModelData.getData());
                            comNoResultsView.setVisibility(View.GONE);
                            if (mainGameModelData.getData().size() < 5) {
                                mCurrentPage = 0;
                            }
                        } else {
                            mCurrentPage = 0;
                        }

                    } else {
                        // A code other than 1 shows the server message and leaves both the list
                        // and the counter untouched.
                        toastShow(mainGameModelData.getMsg());
                    }
                }
            }

            @Override
            public void getMainGameNewData(MainGameModel mainGameModelData) {
                hideLoading();
                if (mainGameModelData != null) {
                    if (mainGameModelData.getCode() == 1) {
                        // The newest and hot lists are passed to the adapter on code 1 even when
                        // null or empty, unlike the recommended and guess lists.
                        mMainGameAdapter.setNewList(mainGameModelData.getData());
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        toastShow(mainGameModelData.getMsg());
                    }
                }
            }

            @Override
            public void getMainGameHotData(MainGameModel mainGameModelData) {
                hideLoading();
                if (mainGameModelData != null) {
                    if (mainGameModelData.getCode() == 1) {
                        mMainGameAdapter.setHotList(mainGameModelData.getData());
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        toastShow(mainGameModelData.getMsg());
                    }
                }
            }

            @Override
            public void getMainGameGuessData(MainGameModel mainGameModelData) {
                hideLoading();
                if (mainGameModelData != null) {
                    if (mainGameModelData.getCode() == 1) {
                        if (mainGameModelData.getData() != null && !mainGameModelData.getData().isEmpty()) {
                            mMainGameAdapter.setGuessList(mainGameModelData.getData());
                            comNoResultsView.setVisibility(View.GONE);
                            if (mainGameModelData.getData().size() < 5) {
                                guessCurrentPage = 0;
                            }
                        } else {
                            guessCurrentPage = 0;
                        }
                        // Load-more completion is signalled only on a code of 1. A failing code
                        // shows a toast and leaves the load-more state as it was.
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    } else {
                        toastShow(mainGameModelData.getMsg());
                    }
                }
            }

            @Override
            public void getRedDotData(RedDotModel redDotModel) {
                hideLoading();
                // The latest model is kept in mRedDotModel. The copy on disk is written only when
                // none can be read back, so the file keeps the first model received successfully.
                if(redDotModel != null && redDotModel.getCode() == 1) {
                    mRedDotModel = redDotModel;
                    RedDotModel oldRedDotModel = (RedDotModel) FileUtil.readFromLocal(AppConf.getRedDotFileDirs(Game7724Application.context));
                    if(oldRedDotModel != null){
                        if(oldRedDotModel.getData().getLastSysMsgTime() != redDotModel.getData().getLastSysMsgTime()
                                || oldRedDotModel.getData().getLastCommentMsgTime() != redDotModel.getData().getLastCommentMsgTime()
                                || oldRedDotModel.getData().getLastFeedbackMsgTime() != mRedDotModel.getData().getLastFeedbackMsgTime()){
                        }
                    }else{
                        FileUtil.serialize2Local(redDotModel, AppConf.getRedDotFileDirs(Game7724Application.context));
                    }

                }
            }

            @Override
            public void getDataFail(int text) {

            }

            @Override
            public void getDataFail(String text) {
                // This handles a failure from any request. It ends both the refresh and load-more
                // states, and shows the empty view only when the adapter has fewer than 3 items.
                hideLoading();
                toastShow(text);
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (mMainGameAdapter.getItemCount() < 3) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void showLoading() {
                // One progress bar serves every request, with no count of pending calls, so any
                // show or hide overrides the earlier ones.
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
