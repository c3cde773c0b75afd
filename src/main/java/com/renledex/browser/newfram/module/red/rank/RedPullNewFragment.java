/*
 * Shows one paged ranking list and lets the user share their invite picture from any row. The
 * ranking type and optional user info arrive through the fragment arguments, and
 * RedRankRichPresenter fetches each page. The anonymous view built in createPresenter renders the
 * results, and mCurrentPage, which the initial load, pull-refresh, load-more and retry all share,
 * decides whether a page replaces the rows or is appended. Sharing needs the user info, so it is
 * fetched on demand and sharePic runs again once it arrives. The rank, count and avatar headers
 * belong to the hosting activity's layout.
 */
package com.renledex.browser.newfram.module.red.rank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.RedRankRichModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.module.red.RedShareActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class RedPullNewFragment extends MvpFragment<RedRankRichPresenter> {

    /**
     * Argument key for the ranking type, which is passed unchanged to every getRedRankRichData
     * request.
     */
    public static final String TYPE_KEY = "TYPE_KEY";
    RedPullNewAdapter mRedPullNewAdapter;
    /**
     * Comes from the arguments and may be null; the user-info callback fills it, and sharePic
     * reads it to choose between fetching and opening the share screen.
     */
    RedUserInfoModel.DataBean mRedUserInfoModel;
    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ComNoRestultsView comNoResultsView;
    private RoundedImageView userRoundImageView;
    private TextView rankText;

    private TextView numText;

    /**
     * One-based page number: set to 1 on first load, refresh and retry, and advanced by load-more;
     * the data callback treats any value other than 1 as an append.
     */
    private int mCurrentPage = 1;

    int type = 0;

    /**
     * Both values are stored in the arguments bundle so they are restored if the fragment is
     * recreated; a null user model is allowed and makes sharing fetch it first.
     */
    public static RedPullNewFragment getInstance(int type, RedUserInfoModel.DataBean mRedUserInfoModel) {
        RedPullNewFragment fragment = new RedPullNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        bundle.putParcelable("USER_INFO_DATA_KEY", mRedUserInfoModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.red_rank_pull_new_fragment, container, false);

        // Read here rather than in getInstance so that a recreated fragment gets them back from
        // its saved arguments.
        this.mRedUserInfoModel = getArguments().getParcelable("USER_INFO_DATA_KEY");
        type = getArguments().getInt(TYPE_KEY, 0);

        // Views must be bound before the request below, because the presenter callbacks write to
        // them.
        prepareView(rootView);

        mCurrentPage = 1;
        // Goes through the presenter's view, which is the anonymous view from createPresenter, so
        // this shows circleProgressBar.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getRedRankRichData(mCurrentPage, type);

        // With no logged-in user the header avatar is left as it is.
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null) {
            if (!TextUtils.isEmpty(userLoginModel.getImg())) {
                Glide.with(mActivity).load(userLoginModel.getImg()).into(userRoundImageView);
            } else {
                userRoundImageView.setImageResource(R.drawable.user_avatar);
            }
        }

        return rootView;
    }

    /**
     * Works in two passes: without user info it only requests it, and the success callback stores
     * the data and calls this again, which then takes the intent branch. If that request returns a
     * non-1 code or null data, no share screen opens. The result comes back under request code
     * 108.
     */
    private void sharePic() {

        if (mRedUserInfoModel == null) {
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getRedUserInfoData();
        } else {
            Intent intent = new Intent(mActivity, RedShareActivity.class);
            // A non-positive amount is replaced by 0.5f, so getMoney() 0 sends 0.5 and 3.2 sends
            // 3.2.
            if (mRedUserInfoModel.getMoney() > 0) {
                intent.putExtra("KEY_MONEY", mRedUserInfoModel.getMoney());
            } else {
                intent.putExtra("KEY_MONEY", 0.5f);
            }
            intent.putExtra("KEY_TYPE", 1);
            intent.putExtra("KEY_TITLE", "");
            intent.putExtra("KEY_CONTENT", "");
            intent.putExtra("KEY_URL", mRedUserInfoModel.getUrl());
            intent.putExtra("KEY_PIC", mRedUserInfoModel.getQrcode());
            startActivityForResult(intent, 108);
        }

    }

    private void prepareView(View rootView) {
        // These three are looked up in the activity's views, not rootView, so the hosting
        // activity's layout must contain these ids.
        rankText = (TextView) mActivity.findViewById(R.id.rank_text);
        userRoundImageView = (RoundedImageView) mActivity.findViewById(R.id.user_round_imageView);
        numText = (TextView) mActivity.findViewById(R.id.num_text);
        circleProgressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) rootView
                .findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        mPullToRefreshRecyclerView
                .setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Resetting to page 1 makes the data callback build a new adapter instead
                        // of appending to the old rows.
                        mCurrentPage = 1;
                        mvpPresenter.getRedRankRichData(mCurrentPage, type);
                    }

                    @Override
                    public void onPullEnable(boolean enable) {
                    }

                    @Override
                    public void onPullDistance(int distance) {
                    }
                });
        mPullToRefreshRecyclerView.setRefreshEnadble(false);
        mPullToRefreshRecyclerView
                .setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
                    @Override
                    public void onLoadMoreItems() {
                        // The page is advanced before the request, so the callback sees a value
                        // above 1 and appends the rows it receives.
                        mCurrentPage++;
                        mvpPresenter.getRedRankRichData(mCurrentPage, type);
                    }
                });

        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) rootView
                .findViewById(R.id.com_no_results_view);
        // Tapping the empty-results view retries from page 1 and shows the spinner, as the first
        // load does.
        comNoResultsView
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getRedRankRichData(mCurrentPage, type);
                    }
                });

    }

    @Override
    protected RedRankRichPresenter createPresenter() {
        // The presenter calls back into this view, so every UI change after a request happens in
        // the methods below.
        return new RedRankRichPresenter(new RedRankRichView() {
            @Override
            public void getRedUserInfoData(RedUserInfoModel respModel) {
                // A null response is ignored. Code 1 with data stores it and re-enters sharePic,
                // which now has data and opens the share screen. Any other code only shows the
                // server message.
                if (respModel != null) {

                    if (respModel.getCode() == 1) {

                        if (respModel.getData() != null) {
                            mRedUserInfoModel = respModel.getData();

                            sharePic();
                        }
                    } else {
                        toastShow(respModel.getMsg());
                    }
                }
            }

            @Override
            public void getRedRankRichData(RedRankRichModel respModel) {
                // Refresh is marked complete at both ends of this method, so the spinner stops on
                // every branch, including a null response.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (respModel != null) {

                    if (respModel.getCode() == 1) {

                        // An empty ranklist is handled like missing data. The header texts and
                        // current rows are left as they are, and only the loading indicators stop.
                        if (respModel.getData() != null && !respModel.getData().getRanklist().isEmpty()) {

                            rankText.setText(respModel.getData().getMy_rank());
                            numText.setText(respModel.getData().getMy_invete_num());

                            // Rows are appended only when an adapter exists and this is a later
                            // page. Page 1 or the first successful page builds a new adapter
                            // around the received list: for example, a refresh resets to page 1
                            // and replaces the rows, and a load-more to page 2 calls addData.
                            if (mRedPullNewAdapter != null && mCurrentPage != 1) {

                                mRedPullNewAdapter.addData(respModel.getData().getRanklist());
                            } else {
                                mRedPullNewAdapter = new RedPullNewAdapter(mActivity, respModel.getData().getRanklist());
                                // Tapping any row starts the share flow.
                                mRedPullNewAdapter.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        RedPullNewFragment.this.sharePic();
                                    }
                                });
                                mPullToRefreshRecyclerView.setAdapter(mRedPullNewAdapter);
                            }
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();

                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        } else {
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                        // The empty view depends only on whether an adapter was ever created, so
                        // once a page has loaded, a later empty page keeps the list on screen.
                        if (mRedPullNewAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        } else {
                            comNoResultsView.setVisibility(View.GONE);
                        }
                    } else {

                        toastShow(respModel.getMsg());

                        // On a server error the existing rows stay, and the empty view is shown
                        // only if nothing has loaded yet.
                        if (mRedPullNewAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (mRedPullNewAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
                mPullToRefreshRecyclerView.setOnRefreshComplete();
            }

            @Override
            public void getDataFail(int resId) {
                // Unlike the String version, this only shows the message; it neither completes the
                // refresh nor shows the empty view.
                toastShow(resId);
            }

            @Override
            public void getDataFail(String err) {
                // A failure keeps the rows already loaded and shows the empty view only before the
                // first success.
                toastShow(err);
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (mRedPullNewAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void showLoading() {
                // Only circleProgressBar is toggled; the pull-to-refresh spinner is stopped
                // separately through setOnRefreshComplete.
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
