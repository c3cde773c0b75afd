/*
 * Shows one category's discount games as a paged pull-to-refresh list, choosing the newest or the
 * hot query from the type argument. initView and the refresh, load-more and retry listeners each
 * set or advance mCurrentPage and then ask the presenter for that page. The ClassifyListView built
 * in createPresenter receives the result. That callback reads mCurrentPage to decide whether to
 * replace the adapter or append to it, and it toggles the progress bar, the paging footer and the
 * empty-results view. The page counter, id, type and adapter are shared by the request side and
 * the callbacks.
 */
package com.renledex.browser.newfram.module.main.discount;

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
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.module.main.classify.ClassifyListPresenter;
import com.renledex.browser.newfram.module.main.classify.ClassifyListView;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class ClassifyDiscountListFragment extends MvpFragment<ClassifyListPresenter> {


    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Stays null until the first non-empty page arrives. Whether it exists decides if the
     * empty-results view is shown after a response.
     */
    DiscountClassifyListAdapter mClassifyListAdapter;

    private ComNoRestultsView comNoResultsView; // 没有数据占位图
    protected CircleProgressBar circleProgressBar;


    /**
     * Page sent with the next request; 1 means the response replaces the list and higher values
     * append. Load-more raises it before requesting and a failure steps it back, so a failed page
     * 3 leaves it at 2 and the next scroll asks for 3 again.
     */
    private int mCurrentPage = 1;
    String id = "";
    /**
     * 0 selects the newest-data query; any other value selects the hot-data query.
     */
    int type = 0;
    public static final String TYPE_KEY = "TYPE_KEY";
    public static final String ID_KEY = "ID_KEY";

    /**
     * Stores the category id and list type as arguments. initView reads them back through
     * getArguments(), so the fragment must be created here, because a bare constructor leaves no
     * arguments to read.
     */
    public static ClassifyDiscountListFragment newInstance(String id,int type) {
        ClassifyDiscountListFragment fragment = new ClassifyDiscountListFragment();
        Bundle bundle=new Bundle();
        bundle.putString(ID_KEY,id);
        bundle.putInt(TYPE_KEY,type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.coin_get_fragment, container, false);
        // prepareView must run first because it assigns circleProgressBar, which showLoading below
        // makes visible.
        prepareView(view);
        type=getArguments().getInt(TYPE_KEY);
        id=getArguments().getString(ID_KEY);
        mCurrentPage = 1;
        // The progress bar stays visible until the first response or failure callback hides it.
        mvpPresenter.mvpView.showLoading();

        if (type==0) {
            mvpPresenter.getClassifyListNewestData(id, mCurrentPage);

        }else{
            mvpPresenter.getClassifyListHotData(id, mCurrentPage);
        }


        return view;
    }

    private void prepareView(View view) {
        circleProgressBar= (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        Drawable divider = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        dividerItemDecoration.setDrawable(divider);

        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        // A pull-down refresh restarts at page 1, so the callback rebuilds the adapter and drops
        // earlier pages instead of appending.
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;

                if (type==0) {
                    mvpPresenter.getClassifyListNewestData(id,mCurrentPage);
                }else{
                    mvpPresenter.getClassifyListHotData(id,mCurrentPage);
                }

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        // Reaching the end requests the next page. The counter is raised before the call so that
        // the callback sees a value above 1 and appends.
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mCurrentPage++;

                if (type==0) {
                    mvpPresenter.getClassifyListNewestData(id,mCurrentPage);
                }else{
                    mvpPresenter.getClassifyListHotData(id,mCurrentPage);
                }

            }
        });

        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Paging starts enabled before any data exists. Later calls pass true after a non-empty
        // page and false after an empty or missing one.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        // Tapping the empty-results view retries from page 1 and shows the progress bar again, as
        // the first load does.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();

                if (type==0) {
                    mvpPresenter.getClassifyListNewestData(id, mCurrentPage);
                }else{
                    mvpPresenter.getClassifyListHotData(id, mCurrentPage);
                }

            }
        });

    }

    @Override
    protected ClassifyListPresenter createPresenter() {
        // Each request made above ends in one of these callbacks, which read the shared
        // mCurrentPage to interpret the response.
        return new ClassifyListPresenter(new ClassifyListView() {
            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getClassifyListNewestData(MainGameModel model) {
                // The spinner is hidden and the refresh animation ended before any branching, so
                // both close on success, empty and error results alike.
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null && !model.getData().isEmpty()) {
                            // Appends only when an adapter exists and this is not page 1. A
                            // refresh, or a first response that arrives on a later page, builds a
                            // new adapter that replaces the old list.
                            if (mClassifyListAdapter != null && mCurrentPage != 1) {
                                mClassifyListAdapter.addData(model.getData());
                            } else {
                                mClassifyListAdapter = new DiscountClassifyListAdapter(mActivity, model.getData());
                                mPullToRefreshRecyclerView.setAdapter(mClassifyListAdapter);
                            }

                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            // An empty page leaves the existing rows untouched and passes false,
                            // so the footer stops offering more items.
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    } else {
                        // A code other than 1 only shows the server message; the list is not
                        // changed.
                        toastShow(model.getMsg());
                    }

                    // After any branch, the empty-results view is visible only while no adapter
                    // exists, for example when the first load returns no rows.
                    if (mClassifyListAdapter != null) {
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A null model is handled like an empty page when rows are already shown, and
                    // like no data otherwise.
                    if (mClassifyListAdapter != null) {
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
                toastShow(msg);
                if (mClassifyListAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getClassifyListHotData(MainGameModel model) {
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null && !model.getData().isEmpty()) {
                            if (mClassifyListAdapter != null && mCurrentPage != 1) {
                                mClassifyListAdapter.addData(model.getData());
                            } else {
                                mClassifyListAdapter = new DiscountClassifyListAdapter(mActivity, model.getData());
                                mPullToRefreshRecyclerView.setAdapter(mClassifyListAdapter);
                            }

                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    } else {
                        toastShow(model.getMsg());
                    }

                    if (mClassifyListAdapter != null) {
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (mClassifyListAdapter != null) {
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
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
