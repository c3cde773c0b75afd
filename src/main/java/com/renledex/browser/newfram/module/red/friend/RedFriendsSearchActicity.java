/*
 * Runs a friend-search screen with two lists: recommended friends, requested from the presenter in
 * onCreate, and uid search results, requested by doSearch. The presenter answers through the
 * anonymous view built in createPresenter, which builds each adapter, wires its detail and add
 * buttons, and swaps panels. Only one panel (recommend title and list, or result title and list)
 * is shown at a time, with ComNoRestultsView covering the empty case and retrying on tap. A header
 * search field and a toolbar search field mirror each other's text, and the app bar's scroll
 * offset decides which one is visible. Add-friend requests carry a type of 0 (recommend list) or 1
 * (result list) and the row position, so the reply updates the right adapter.
 */
package com.renledex.browser.newfram.module.red.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.game7724.utils.SoftKeyboardUitils;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.RedFriendRecommentModel;
import com.renledex.browser.newfram.model.RedFriendearchModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.module.red.RedShareActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

/**
 * 好友搜索
 */
public class RedFriendsSearchActicity extends MvpActivity<RedFriendsSearchPresenter> {

    /**
     * Last app-bar phase handled by the offset listener. It starts null, so the first callback
     * always applies one set of visibilities. Later callbacks change views only when the phase
     * changes.
     */
    public RedFriendsManageActivity.CollapsingToolbarLayoutState state;
    private View topContentView;
    private AppBarLayout appBarLayout;
    private View searchView;
    private View searchToolbarView;
    private TextView titleText;

    private EditText searchText;
    private EditText searchToolbarText;
    private View addView;

    private TextView recommendText;
    private TextView resultText;

    private PullToRefreshRecyclerView recyclerView;
    private PullToRefreshRecyclerView resultRecyclerView;
    private ComNoRestultsView comNoResultsView;

    private RedFriendsSearchAdapter mRedFriendsSearchAdapter;
    /**
     * User info passed in by the launching Intent, possibly null. It is forwarded to detail
     * screens and feeds the share screen opened by addView.
     */
    RedUserInfoModel.DataBean mRedUserInfoModel;
    RedFriendsSearchAdapter resultSearchAdapter;
    /**
     * Set to 1 in onCreate and raised by one in each list's load-more callback.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_friends_search_acticity);

        // If the extra is absent this stays null, and the add button's click then does nothing.
        mRedUserInfoModel = getIntent().getParcelableExtra("USER_INFO_DATA_KEY");
        // Must run before the presenter calls below, because the loading indicator
        // (mCircleProgressBar) and every view the callbacks touch are assigned here.
        prepareView();

        currentPage = 1;
        // Loading goes through the presenter's view, so showLoading reaches showCircleProgress in
        // createPresenter.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getRedFriendRecommendListData();
    }

    private void prepareView() {
        initWhiteBackToolbar("加好友");
        searchView = findViewById(R.id.search_view);
        searchToolbarView = findViewById(R.id.search_toolbar_view);
        titleText = (TextView) findViewById(R.id.toolbar_title_text);


        searchText = (EditText) findViewById(R.id.search_text);
        searchToolbarText = (EditText) findViewById(R.id.search_toolbar_text);

        searchToolbarText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The event is consumed whenever this field is visible, even for actions other
                // than Done or Enter, but only Done or Enter starts a search.
                if (searchToolbarText.getVisibility() == View.VISIBLE) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        doSearch();
                    }
                    handled = true;
                }
                return handled;
            }
        });

        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons call doSearch, which reads the toolbar field. That still works for
                // the header field because the two fields mirror each other's text.
                doSearch();
            }
        });

        findViewById(R.id.search_toolbar_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });

        searchToolbarText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the visible container's field copies its text into the other field. When
                // setText on the hidden field fires that field's watcher, its own visibility check
                // fails, so the copying does not bounce back and forth.
                if (searchToolbarView.getVisibility() == View.VISIBLE) {
                    searchText.setText(s.toString());
                    // Clearing the text goes back to recommendations only if a recommend adapter
                    // was built. Stale results are emptied so they do not show up again later.
                    if (TextUtils.isEmpty(s.toString())) {
                        if (mRedFriendsSearchAdapter != null) {
                            if (resultSearchAdapter != null) {
                                resultSearchAdapter.setList(null);
                            }
                            recommendText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            resultText.setVisibility(View.GONE);
                            resultRecyclerView.setVisibility(View.GONE);
                            comNoResultsView.setVisibility(View.GONE);
                        }
                    } else {
                        // Typing switches to the results panel only after at least one search has
                        // produced a result adapter. Before that, the recommend panel stays as it
                        // is.
                        if (resultSearchAdapter != null) {
                            recommendText.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            resultText.setVisibility(View.VISIBLE);
                            resultRecyclerView.setVisibility(View.VISIBLE);
                            comNoResultsView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (searchView.getVisibility() == View.VISIBLE) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        doSearch();
                    }
                    handled = true;
                }
                return handled;
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the toolbar watcher above, for when the expanded header is showing.
                if (searchView.getVisibility() == View.VISIBLE) {
                    searchToolbarText.setText(s.toString());
                    if (TextUtils.isEmpty(s.toString())) {
                        if (mRedFriendsSearchAdapter != null) {
                            if (resultSearchAdapter != null) {
                                resultSearchAdapter.setList(null);
                            }
                            recommendText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            resultText.setVisibility(View.GONE);
                            resultRecyclerView.setVisibility(View.GONE);
                            comNoResultsView.setVisibility(View.GONE);
                        }
                    } else {
                        if (resultSearchAdapter != null) {
                            recommendText.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            resultText.setVisibility(View.VISIBLE);
                            resultRecyclerView.setVisibility(View.VISIBLE);
                            comNoResultsView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        addView = findViewById(R.id.add_view);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRedUserInfoModel != null) {
                    Intent intent = new Intent(mActivity, RedShareActivity.class);
                    // A non-positive amount falls back to 0.5f. For example, getMoney() of 0 sends
                    // KEY_MONEY 0.5, while 2.0 is passed through unchanged.
                    if (mRedUserInfoModel.getMoney() > 0)
                        intent.putExtra("KEY_MONEY", mRedUserInfoModel.getMoney());
                    else
                        intent.putExtra("KEY_MONEY", 0.5f);
                    intent.putExtra("KEY_TYPE", 1);
                    intent.putExtra("KEY_TITLE", "");
                    intent.putExtra("KEY_CONTENT", "");
                    intent.putExtra("KEY_URL", mRedUserInfoModel.getUrl());
                    intent.putExtra("KEY_PIC", mRedUserInfoModel.getQrcode());
                    // Request code 108 distinguishes this share screen from the detail screens,
                    // which are started with 1001.
                    startActivityForResult(intent, 108);
                }
            }
        });

        recommendText = (TextView) findViewById(R.id.recommend_text);
        resultText = (TextView) findViewById(R.id.result_text);
        // The recommend panel is the starting state, since onCreate requests recommendations
        // first.
        recommendText.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.GONE);

        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerView);
        // Both lists are set up alike: a vertical LinearLayoutManager, a divider drawn from
        // line_divider, a default footer, and pull-to-refresh off.
        recyclerView.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        recyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Load-more only advances currentPage here; no request is made from this callback.
                currentPage++;
            }
        });
        recyclerView.addDefaultFootDownView();
        recyclerView.setRefreshEnadble(false);
        // Called with (true, false) at setup; the recommend list is called again with (false,
        // false) once data arrives.
        recyclerView.onFinishLoading(true, false);


        resultRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.result_recyclerView);
        resultRecyclerView.setSwipeEnable(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItem = new DividerItemDecoration(mActivity, layoutManager.getOrientation());
        dividerItem.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        resultRecyclerView.setLayoutManager(layoutManager);
        resultRecyclerView.getRecyclerView().addItemDecoration(dividerItem);
        resultRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                currentPage++;
            }
        });
        resultRecyclerView.addDefaultFootDownView();
        resultRecyclerView.setRefreshEnadble(false);
        resultRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry follows the visible panel: the recommend title means reload
                // recommendations, otherwise the keyword is re-searched. A blank keyword does
                // nothing.
                if (recommendText.getVisibility() == View.VISIBLE) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getRedFriendRecommendListData();
                } else {
                    // searchText holds the same text as the toolbar field because of the mirroring
                    // watchers.
                    String keyWord = searchText.getText().toString();
                    if (!TextUtils.isEmpty(keyWord)) {
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.searchFriendRedData(keyWord);
                    }
                }
            }
        });

        // Needed by showCircleProgress, so it must be set before onCreate shows loading.
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        topContentView = findViewById(R.id.top_content_view);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offset 0 is fully expanded. For example, with a total scroll range of 300, an
                // offset of -300 or below is collapsed and -120 is intermediate.
                if (verticalOffset == 0) {
                    if (state != RedFriendsManageActivity.CollapsingToolbarLayoutState.EXPANDED) {
                        state = RedFriendsManageActivity.CollapsingToolbarLayoutState.EXPANDED;
                        titleText.setVisibility(View.VISIBLE);
                        searchToolbarView.setVisibility(View.GONE);
                        searchView.setVisibility(View.VISIBLE);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // Collapsed swaps the title for the toolbar search field, so only the toolbar
                    // field is live.
                    if (state != RedFriendsManageActivity.CollapsingToolbarLayoutState.COLLAPSED) {
                        state = RedFriendsManageActivity.CollapsingToolbarLayoutState.COLLAPSED;
                        titleText.setVisibility(View.GONE);
                        searchToolbarView.setVisibility(View.VISIBLE);
                        searchView.setVisibility(View.GONE);
                    }
                } else {
                    // Intermediate shows the same views as expanded. It is tracked as its own
                    // state so that returning to either end applies the change once.
                    if (state != RedFriendsManageActivity.CollapsingToolbarLayoutState.INTERNEDIATE) {
                        titleText.setVisibility(View.VISIBLE);
                        searchToolbarView.setVisibility(View.GONE);
                        searchView.setVisibility(View.VISIBLE);
                        state = RedFriendsManageActivity.CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });


    }

    private void doSearch() {
        // Empty text only shows a prompt and sends no request.
        String keyWord = searchToolbarText.getText().toString();
        if (TextUtils.isEmpty(keyWord)) {
            toastShow("请输入uid");
        } else {
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.searchFriendRedData(keyWord);
        }
    }


    /**
     * The three app-bar phases: fully open, fully closed, and anywhere between. The state field
     * itself is typed with RedFriendsManageActivity's enum of the same name.
     */
    public enum CollapsingToolbarLayoutState {
        EXPANDED,       //展开状态
        COLLAPSED,      //折叠状态
        INTERNEDIATE    //中间状态
    }

    @Override
    protected RedFriendsSearchPresenter createPresenter() {
        return new RedFriendsSearchPresenter(new RedFriendsSearchView() {
            @Override
            public void searchFriendRedData(RedFriendearchModel model) {
                // The keyboard is closed for both fields, since either one may have started the
                // search.
                SoftKeyboardUitils.hideSoftKeyboard(searchText, mActivity);
                SoftKeyboardUitils.hideSoftKeyboard(searchToolbarText, mActivity);
                hideLoading();
                // A null model only hides loading and leaves the screen unchanged.
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null) {
                            // Each successful search builds a new adapter and replaces the one on
                            // the result list, so results never pile up across searches.
                            resultSearchAdapter = new RedFriendsSearchAdapter(mActivity);
                            resultSearchAdapter.setDetailClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The adapter is expected to tag each clicked view with its
                                    // row position as an Integer; the cast and getData rely on
                                    // that.
                                    int position = (int) v.getTag();
                                    RedFriendRecommentModel.DataBean dataBean = resultSearchAdapter.getData(position);
                                    Intent intent = new Intent(mActivity, RedFriendDetailActivity.class);
                                    intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                                    intent.putExtra("KEY_UID", dataBean.getUid());
                                    intent.putExtra("KEY_HEAD_IMG", dataBean.getHead_img());
                                    intent.putExtra("KEY_NICKNAME", dataBean.getNickname());
                                    intent.putExtra("KEY_LEVEL", dataBean.getLevel());
                                    startActivityForResult(intent, 1001);
                                }
                            });
                            resultSearchAdapter.setAddClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int position = (int) v.getTag();
                                    showLoading();
                                    // Type 1 sends the reply in addFriendRedData to the result
                                    // adapter at this same position.
                                    mvpPresenter.addFriendRedData(resultSearchAdapter.getData(position).getUid(), 1, position);
                                }
                            });
                            resultSearchAdapter.addList(model.getData());
                            resultRecyclerView.setAdapter(resultSearchAdapter);
                        } else {
                            // Success with null data clears the older results, so the empty view
                            // below appears.
                            if (resultSearchAdapter != null) {
                                resultSearchAdapter.setList(null);
                            }
                        }
                        recommendText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        resultText.setVisibility(View.VISIBLE);
                        resultRecyclerView.setVisibility(View.VISIBLE);

                        // The empty view shows when no result adapter exists yet or the list is
                        // empty. For example, null data on a first search leaves the adapter null
                        // and shows it.
                        if(resultSearchAdapter != null && resultSearchAdapter.getItemCount() > 0){
                            comNoResultsView.setVisibility(View.GONE);
                        }else{
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The panels stay as they are, but the result list is emptied.
                        toastShow(model.getMsg());
                        // A search that finds nobody drops the previous results as well.
                        if (resultSearchAdapter != null) {
                            resultSearchAdapter.setList(null);
                        }
                    }
                }
            }

            @Override
            public void addFriendRedData(BaseModel model, int type, int position) {
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        // Type 0 came from the recommend list's add button and any other value
                        // from the result list. setData(position) marks that row after a
                        // successful add.
                        if (type == 0) {
                            mRedFriendsSearchAdapter.setData(position);
                        } else {
                            resultSearchAdapter.setData(position);
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getRedFriendRecommendListData(RedFriendRecommentModel model) {
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        // An empty or null list keeps any earlier adapter. If none was ever built,
                        // the no-results view appears below, and tapping it reloads
                        // recommendations because the recommend title is visible.
                        if (model.getData() != null && !model.getData().isEmpty()) {
                            mRedFriendsSearchAdapter = new RedFriendsSearchAdapter(mActivity);
                            mRedFriendsSearchAdapter.setDetailClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int position = (int) v.getTag();
                                    RedFriendRecommentModel.DataBean dataBean = mRedFriendsSearchAdapter.getData(position);
                                    Intent intent = new Intent(mActivity, RedFriendDetailActivity.class);
                                    intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                                    intent.putExtra("KEY_UID", dataBean.getUid());
                                    intent.putExtra("KEY_HEAD_IMG", dataBean.getHead_img());
                                    intent.putExtra("KEY_NICKNAME", dataBean.getNickname());
                                    intent.putExtra("KEY_LEVEL", dataBean.getLevel());
                                    startActivityForResult(intent, 1001);
                                }
                            });
                            mRedFriendsSearchAdapter.setAddClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int position = (int) v.getTag();
                                    showLoading();
                                    mvpPresenter.addFriendRedData(mRedFriendsSearchAdapter.getData(position).getUid(), 0, position);
                                }
                            });
                            // The adapter is attached before its list is filled, and the footer's
                            // loading state is then ended with (false, false).
                            recyclerView.setAdapter(mRedFriendsSearchAdapter);
                            mRedFriendsSearchAdapter.setList(model.getData());
                            recyclerView.setOnLoadMoreComplete();
                            recyclerView.onFinishLoading(false, false);
                        }
                        recommendText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        resultText.setVisibility(View.GONE);
                        resultRecyclerView.setVisibility(View.GONE);

                        // The empty view is decided by the adapter's item count, not by the
                        // reply's list. An earlier adapter with rows keeps hiding it.
                        if(mRedFriendsSearchAdapter != null && mRedFriendsSearchAdapter.getItemCount() > 0){
                            comNoResultsView.setVisibility(View.GONE);
                        }else{
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Failure codes only show the server message and keep the current panel.
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getDataFail(int msg) {
                toastShow(msg);
            }

            @Override
            public void getDataFail(String msg) {
                // Only the string failure ends the recommend list's load-more state; the int
                // overload shows a toast and nothing else.
                recyclerView.setOnLoadMoreComplete();
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                // Both loading hooks go to the activity's own progress helpers, which use
                // mCircleProgressBar.
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                hideLoadingProgressBar();
            }
        });
    }
}
