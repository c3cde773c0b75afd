/*
 * Shows one paged list of games for the category id and list type passed in through newInstance,
 * fetching pages through ClassifyListPresenter and drawing them with ClassifyListAdapter. initView
 * reads the arguments, wires the list in prepareView and requests page 1. Pull-to-refresh and the
 * no-results view start again from page 1, while scrolling to the end asks for the next page. In
 * every one of those entry points, type 0 picks the newest-list request and any other value picks
 * the hot-list request. The presenter reports back into the view built in createPresenter, which
 * replaces the adapter on page 1, appends to it on later pages, and steps mCurrentPage back after
 * a failed load-more.
 */
package com.renledex.browser.newfram.module.main.classify;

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
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class ClassifyListFragment extends MvpFragment<ClassifyListPresenter> {
    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Page number of the most recent request, starting at 1. Refresh and retry reset it to 1,
     * load-more adds one before requesting, and a failure above page 1 takes one off.
     */
    private int mCurrentPage = 1;
    /**
     * Stays null until the first response with a non-empty list arrives. The view callbacks test
     * it for null to decide whether the no-results view should show.
     */
    ClassifyListAdapter mClassifyListAdapter;
    private ComNoRestultsView comNoResultsView;
    public final static String ID_KEY="ID_KEY";
    public final static String TYPE_KEY="TYPE_KEY";

    /**
     * Category id and list type are copied from the arguments in initView. Every listener reads
     * these fields only when it fires, so it always requests with the values last read.
     */
    String id="";
    int type=0;

    /**
     * The id and type go into the arguments bundle so that initView can read them back. For
     * example, newInstance(id, 1) makes the fragment request hot-list pages for that id.
     */
    public static ClassifyListFragment newInstance(String id,int type) {
        ClassifyListFragment fragment = new ClassifyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID_KEY , id);
        bundle.putInt(TYPE_KEY , type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.coin_get_fragment, container, false);
        // prepareView runs before the arguments are read. This works because its listeners look at
        // id and type only when an event fires, which is after initView has set them.
        prepareView(view);
        type=getArguments().getInt(TYPE_KEY);
        id=getArguments().getString(ID_KEY);
        mCurrentPage = 1;
        // The spinner is reached through the presenter's attached view, the one built in
        // createPresenter, so the presenter must already exist when initView runs.
        mvpPresenter.mvpView.showLoading();
        if (type==0){
            mvpPresenter.getClassifyListNewestData(id, mCurrentPage);
        }else {
            mvpPresenter.getClassifyListHotData(id, mCurrentPage);
        }
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        // The divider follows the layout manager's orientation and draws line_divider between
        // rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over at page 1, so the response replaces the adapter instead of
                // being appended to it.
                mCurrentPage = 1;
                if (type==0){
                    mvpPresenter.getClassifyListNewestData(id, mCurrentPage);
                }else {
                    mvpPresenter.getClassifyListHotData(id, mCurrentPage);
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page is raised before the request is made; if the request fails, getDataFail
                // takes it back.
                mCurrentPage++;
                if (type==0){
                    mvpPresenter.getClassifyListNewestData(id, mCurrentPage);
                }else {
                    mvpPresenter.getClassifyListHotData(id, mCurrentPage);
                }
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Paging is switched on from the start. The handlers later pass true as the first argument
        // after a non-empty page, and false after an empty page or a null response, which is how
        // the end of the list is marked.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        // Tapping the no-results view retries from page 1 with the spinner showing, the same
        // request initView makes.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                if (type==0){
                    mvpPresenter.getClassifyListNewestData(id, mCurrentPage);
                }else {
                    mvpPresenter.getClassifyListHotData(id, mCurrentPage);
                }
            }
        });
    }

    @Override
    protected ClassifyListPresenter createPresenter() {
        // The view handed to the presenter is where all results land. Its two success callbacks
        // run the same steps for their own list type, so they are kept in step.
        return new ClassifyListPresenter(new ClassifyListView() {
            @Override
            public void getClassifyListNewestData(MainGameModel model) {
                // The spinner and the pull-refresh indicator are cleared first, whatever the
                // outcome.
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null && !model.getData().isEmpty()) {
                            // On page 1 a new adapter replaces the old one, so a refresh drops the
                            // earlier rows; later pages are appended. Example: page 1 with 10
                            // items builds an adapter of 10, then page 2 with 10 items brings it
                            // to 20 through addData.
                            if (mClassifyListAdapter == null || mCurrentPage == 1) {
                                mClassifyListAdapter = new ClassifyListAdapter(mActivity, model.getData());
                                mPullToRefreshRecyclerView.setAdapter(mClassifyListAdapter);
                            } else {
                                mClassifyListAdapter.addData(model.getData());
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            // An empty page ends paging: load-more is turned off and its footer is
                            // finished, while the rows already shown stay.
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    } else {
                        // Any code other than 1 is treated as an error, and its message is shown
                        // as a toast; the list is left as it was.
                        toastShow(model.getMsg());
                    }
                    // The no-results view shows only while nothing has ever been loaded, so an
                    // error after some pages keeps the list visible.
                    if (mClassifyListAdapter != null) {
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null model ends paging if rows are already shown; otherwise it only
                    // reveals the no-results view.
                    if (mClassifyListAdapter != null) {
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getClassifyListHotData(MainGameModel model) {
                // Same handling as the newest-list callback above, applied to hot-list pages.
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null && !model.getData().isEmpty()) {
                            if (mClassifyListAdapter == null || mCurrentPage == 1) {
                                mClassifyListAdapter = new ClassifyListAdapter(mActivity, model.getData());
                                mPullToRefreshRecyclerView.setAdapter(mClassifyListAdapter);
                            } else {
                                mClassifyListAdapter.addData(model.getData());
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

            // The presenter in this package calls only the String variant below.
            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // A failed load-more gives its page back so the next attempt requests it again.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    // Paging is turned back on so that scrolling to the end again retries the page
                    // that failed.
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
                toastShow(msg);
                // Rows already loaded stay on screen after a failure; the no-results view appears
                // only when nothing was ever loaded.
                if (mClassifyListAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void showLoading() {
                // The presenter calls hideLoading again from onCompleted, so both loading methods
                // only toggle the progress bar and are harmless to repeat.
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

}
