/*
 * Shows one paged list of coin records through CoinGetPresenter: the received list when the
 * TYPE_KEY argument is 0 and the spent list otherwise. mCurrentPage is the shared paging state.
 * The first load, pull-to-refresh and the no-results retry reset it to 1, load-more increments it,
 * and a failed page moves it back. The view callback builds a new adapter for page 1 or when none
 * exists and appends later pages. Whether an adapter exists decides if the no-results view shows.
 */
package com.renledex.browser.newfram.module.coin;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.CoinGetModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class CoinGetFragment extends MvpFragment<CoinGetPresenter> {
    /**
     * Argument key for the list type; initView reads it from getArguments, so create the fragment
     * through getInstance.
     */
    public static final String TYPE_KEY="TYPE_KEY";
    CoinGetAdapter mCoinGetAdapter;
    /**
     * Page last requested, starting at 1.
     */
    private int mCurrentPage =1;
    int type=0;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;
    /**
     * Puts type in the arguments bundle, which Android keeps when it recreates the fragment.
     */
    public static CoinGetFragment getInstance(int type){
        CoinGetFragment fragment=new CoinGetFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(TYPE_KEY,type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view=inflater.inflate(R.layout.coin_get_fragment,container,false);

        // prepareView runs before type is read; this works because the listeners read the type
        // field only when they fire.
        prepareView(view);
        type=getArguments().getInt(TYPE_KEY,0);
        mCurrentPage=1;
        // Only this first load and the retry show the spinner; pull-to-refresh relies on its own
        // pull indicator.
        mvpPresenter.mvpView.showLoading();
        if(type==0){
            mvpPresenter.getCoinGetData(mCurrentPage);
        }else{
            mvpPresenter.getCoinSpendData(mCurrentPage);
        }

        return view;
    }

    private void prepareView(View view) {
        circleProgressBar=(CircleProgressBar)view. findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView)view. findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(mActivity);
        //分隔线
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(mActivity,mLayoutManager.getOrientation());
        Drawable drawable=ContextCompat.getDrawable(mActivity,R.drawable.line_divider);
        dividerItemDecoration.setDrawable(drawable);
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);


        //下拉刷新
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh returns to page 1, whose response replaces the adapter instead of
                // appending to it.
                mCurrentPage=1;
                if(type==0){
                    mvpPresenter.getCoinGetData(mCurrentPage);
                }else{
                    mvpPresenter.getCoinSpendData(mCurrentPage);
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        //上拉加载
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page advances before the request, and getDataFail moves it back on failure;
                // e.g. a failed page 3 returns it to 2, so the next load-more asks for 3 again.
                mCurrentPage++;
                if(type==0){
                    mvpPresenter.getCoinGetData(mCurrentPage);
                }else{
                    mvpPresenter.getCoinSpendData(mCurrentPage);
                }
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true,false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry also starts over from page 1.
                mCurrentPage=1;
                mvpPresenter.mvpView.showLoading();
                if(type==0){
                    mvpPresenter.getCoinGetData(mCurrentPage);
                }else{
                    mvpPresenter.getCoinSpendData(mCurrentPage);
                }
            }
        });
    }

    @Override
    protected CoinGetPresenter createPresenter() {
        return new CoinGetPresenter(new CoinGetView() {
            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void getCoinGetData(CoinGetModel model) {
                // Ends the pull indicator on every delivered model, whether or not a refresh
                // started it.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if(model!=null){
                    if(model.getCode()==1){
                        // With code 1 and a non-empty list, page 1 or a missing adapter gets a
                        // fresh adapter carrying the current type, and later pages are appended.
                        if (model.getData() != null && !model.getData().isEmpty()) {
                            //有数据
                            if (mCoinGetAdapter == null || mCurrentPage==1) {
                                //适配器还没有初始化或者是第一页
                                mCoinGetAdapter = new CoinGetAdapter(mActivity,model.getData());
                                mCoinGetAdapter.setType(type);
                                mPullToRefreshRecyclerView.setAdapter(mCoinGetAdapter);
                            } else {
                                //有数据
                                mCoinGetAdapter.addData(model.getData());
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true,false);
                        } else  {
                            //没有数据
                            mPullToRefreshRecyclerView.onFinishLoading(false,false);
                            //关闭刷新动画
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                        // The no-results view depends only on whether an adapter was ever set, so
                        // an empty later page keeps earlier rows visible.
                        if (mCoinGetAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }else{
                            comNoResultsView.setVisibility(View.GONE);
                        }
                    }else{
                        // With an error code the message is toasted and existing rows stay; the
                        // empty view appears only if nothing has loaded yet.
                        toastShow(model.getMsg());
                        if (mCoinGetAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    if (mCoinGetAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // Only a load-more page is rolled back; page 1 has nothing below it.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true,false);
                }
                if (mCoinGetAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(int msg) {
                toastShow(msg);
            }

        });
    }

}
