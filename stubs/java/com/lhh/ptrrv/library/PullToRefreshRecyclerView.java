/*
 * Stand-in for the pull-to-refresh library's PullToRefreshRecyclerView (com.lhh.ptrrv.library),
 * written from its callers: a support-library RecyclerView inside SuperSwipeRefreshLayout. A pull
 * calls the pull listener; reaching the end of the list calls the paging listener once, with the
 * foot view showing, until onFinishLoading.
 */
package com.lhh.ptrrv.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a RecyclerView, with an optional footer below it, inside the refresh layout. Scroll events
 * go to every added listener and then to checkLoadMore. Once the last visible item is close enough
 * to the end, checkLoadMore sets mIsLoading, shows the footer and posts onLoadMoreItems, and no
 * further page is requested until onFinishLoading clears the flag. mHasMoreItems starts false, so
 * paging waits for a first onFinishLoading(true, ...). The pull gesture works only while both
 * setSwipeEnable and setRefreshEnadble are on, and swipe starts off.
 */
public class PullToRefreshRecyclerView extends SuperSwipeRefreshLayout {

    public interface PagingableListener {
        void onLoadMoreItems();
    }

    public interface OnScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private LinearLayout mContentView;
    private RecyclerView mRecyclerView;
    private PagingableListener mPagingableListener;
    private List<OnScrollListener> mOnScrollListeners = new ArrayList<>();

    private boolean mSwipeEnable;
    private boolean mRefreshEnable = true;
    private boolean mIsLoading;
    private boolean mHasMoreItems;
    private int mLoadMoreCount;
    private int mLoadStartPosition;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mRecyclerView = new RecyclerView(context);
        mContentView.addView(mRecyclerView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(mContentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                for (OnScrollListener listener : mOnScrollListeners) {
                    listener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = recyclerView.getChildCount();
                int firstVisibleItem = visibleItemCount > 0
                        ? recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) : 0;
                int totalItemCount = recyclerView.getLayoutManager() != null
                        ? recyclerView.getLayoutManager().getItemCount() : 0;
                for (OnScrollListener listener : mOnScrollListeners) {
                    listener.onScrolled(recyclerView, dx, dy);
                    listener.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                checkLoadMore(visibleItemCount, totalItemCount);
            }
        });
        updateEnabled();
    }

    private void checkLoadMore(int visibleItemCount, int totalItemCount) {
        if (mPagingableListener == null || mIsLoading || !mHasMoreItems || !mLoadMoreEnable
                || visibleItemCount == 0 || totalItemCount == 0) {
            return;
        }
        int lastVisibleItem = mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(visibleItemCount - 1));
        // With 20 items and a load-more count of 2, loading starts once the last visible position
        // reaches 17, because 17 >= 20 - 1 - 2.
        if (lastVisibleItem >= totalItemCount - 1 - mLoadMoreCount) {
            mIsLoading = true;
            mLoadStartPosition = lastVisibleItem;
            if (mFooterView != null) {
                mFooterView.setVisibility(View.VISIBLE);
            }
            // Scroll callbacks can come while the list lays out, when adapters may not change.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mPagingableListener != null) {
                        mPagingableListener.onLoadMoreItems();
                    }
                }
            });
        }
    }

    private void updateEnabled() {
        setEnabled(mSwipeEnable && mRefreshEnable);
    }

    @Override
    public boolean canChildScrollUp() {
        return mRecyclerView.canScrollVertically(-1);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void scrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mOnScrollListeners.add(listener);
    }

    public void setPagingableListener(PagingableListener pagingableListener) {
        mPagingableListener = pagingableListener;
    }

    /**
     * Whether a pull may refresh; refreshing also needs setRefreshEnadble to be on.
     */
    public void setSwipeEnable(boolean enable) {
        mSwipeEnable = enable;
        updateEnabled();
    }

    public void setRefreshEnadble(boolean enable) {
        mRefreshEnable = enable;
        updateEnabled();
    }

    /**
     * Loading starts when the last visible item is within count items of the end.
     */
    public void setLoadMoreCount(int count) {
        mLoadMoreCount = count;
    }

    public void addDefaultFootDownView() {
        if (mFooterView == null) {
            addDefaultFooterView();
            mContentView.addView(mFooterView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Ends a load: the list may page again when hasMoreItems is set. With needSetSelection the
     * list moves on to the first item after those seen when the load began.
     */
    public void onFinishLoading(boolean hasMoreItems, boolean needSetSelection) {
        mIsLoading = false;
        mHasMoreItems = hasMoreItems;
        setOnLoadMoreComplete();
        if (needSetSelection) {
            mRecyclerView.scrollToPosition(mLoadStartPosition + 1);
        }
    }

    public void setOnLoadMoreComplete() {
        if (mFooterView != null) {
            mFooterView.setVisibility(View.GONE);
        }
    }

    public void setOnRefreshComplete() {
        setRefreshing(false);
    }
}
