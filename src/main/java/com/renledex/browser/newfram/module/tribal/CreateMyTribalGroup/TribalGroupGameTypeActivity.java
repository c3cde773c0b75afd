/*
 * Lets the user pick a game category, browse that category's games page by page, and bind one game
 * to the group passed in the "group_id" extra. onCreate asks the presenter for the categories. The
 * getGameType callback fills the category list and loads the first category's games, and tapping
 * another category loads page 1 of that type instead. Tapping a game row goes through
 * mIsGroupBindGameSelect to a bind request. The getGroupBindGame reply then either returns the
 * game name as the activity result or opens the group detail, depending on comeFromType. type_id,
 * mCurrentGamePage, mLoadingMore and mGameNames are shared by the click handlers and the mvpView
 * callbacks.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.ClassifiMobileGameModel;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.GametypeModel;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class TribalGroupGameTypeActivity extends MvpActivity<TribalGroupGameTypePresenter> {

    private ListView listview_view;
    protected CircleProgressBar circleProgressBar;

    TribalGroupGameTypeAdapter mTribalGroupGameTypeAdapter;

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Page number for the category request, set to 1 in onCreate.
     */
    private int mCurrentPage = 1;

    GametypeModel mGametypeModel;

    TribalGroupGameAdapter mTribalGroupGameAdapter;
    /**
     * Page of games for the current type_id. It is reset to 1 whenever a category is chosen. Page
     * 1 replaces the game adapter and later pages append to it.
     */
    private int mCurrentGamePage = 1;
    /**
     * True only while a load-more request is pending, so getDataFail knows whether to step
     * mCurrentGamePage back.
     */
    private boolean mLoadingMore;
    /**
     * Game names in the same order as the game adapter's rows, so a row position from the bind
     * callback indexes straight into it.
     */
    private final List<String> mGameNames = new ArrayList<>();
    /**
     * Read from the intent in onCreate, falling back to 0 when the extra is absent.
     */
    int group_id;
    private ComNoRestultsView comNoResultsView;
    IsGroupBindGameSelect mIsGroupBindGameSelect;
    /**
     * Row index of the game being bound, kept until the bind reply arrives.
     */
    int game_position;
    ClassifiMobileGameModel mClassifiMobileGameModel;
    /**
     * Category whose games are currently shown, parsed from the category's string type id.
     */
    int type_id;
    String comeFromType;//"0": return the bound game name to the caller, otherwise open the group detail

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribal_group_game_type_activity);
        prepareView();

        group_id = getIntent().getIntExtra("group_id", 0);
        comeFromType = getIntent().getStringExtra("comeFromType");

        mCurrentPage = 1;
        mvpView.showLoading();
        // Requests page 1 with up to 30 categories; the reply goes to mvpView.getGameType, which
        // then requests the first category's games.
        mvpPresenter.getGameType(mCurrentPage, 30);
    }

    private void prepareView() {
        initWhiteBackToolbar("选择部落分类");
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        listview_view = (ListView) findViewById(R.id.listview_view);
        listview_view.setVerticalScrollBarEnabled(false);
        listview_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int position, long id) {

                // Taps are ignored until categories have loaded.
                if (mGametypeModel == null || mGametypeModel.getData().size() == 0) {

                } else {

                    Log.e("setOnItemClickListener-------->>>", position + "");
                    // The list position indexes mGametypeModel's data directly, because the
                    // adapter was built from that same list.
                    type_id = Integer.parseInt(mGametypeModel.getData().get(position).getType_id());
                    mCurrentGamePage = 1;
                    mvpView.showLoading();
                    mvpPresenter.getClassifiGameData(type_id, mCurrentGamePage, 10);
                }
            }
        });

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mvpPresenter = createPresenter();
                // Each pull-to-refresh, load-more and retry request runs 200 ms after the gesture.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentGamePage = 1;
                        mvpPresenter.getClassifiGameData(type_id, mCurrentPage, 10);

                    }
                }, 200);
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
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The counter goes up before the request; getDataFail steps it back if
                        // that page fails.
                        mCurrentGamePage++;
                        mLoadingMore = true;
                        mvpPresenter.getClassifiGameData(type_id, mCurrentGamePage, 10);
                    }
                }, 200);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Starts with paging enabled, the same call the success path repeats after each non-empty
        // page.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        // Tapping the no-results view retries the current category from page 1.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentGamePage = 1;
                        mvpView.showLoading();
                        mvpPresenter.getClassifiGameData(type_id, mCurrentPage, 10);
                    }
                }, 200);
            }
        });

        // The game adapter calls this with the row position and the game id as a string, which is
        // parsed to int for the bind request.
        mIsGroupBindGameSelect = new IsGroupBindGameSelect() {
            @Override
            public void selectGroupBindGame(int position, String game_id) {
                game_position = position;
                mvpView.showLoading();
                mvpPresenter.getGroupBindGame(group_id, Integer.parseInt(game_id));
            }
        };

    }

    /**
     * Callbacks the presenter drives; every UI update after a request happens here.
     */
    private TribalGroupGameTypeView mvpView = new TribalGroupGameTypeView() {

        @Override
        public void getGameType(GametypeModel model) {

            // With no categories nothing is shown and no game request is made.
            if (model == null || model.getData().size() == 0) {

            } else {
                mGametypeModel = model;
                mTribalGroupGameTypeAdapter = new TribalGroupGameTypeAdapter(mActivity);
                mTribalGroupGameTypeAdapter.setData(model.getData());
                listview_view.setAdapter(mTribalGroupGameTypeAdapter);
                // Checks the first row so the highlight matches the type_id set on the next line.
                listview_view.setItemChecked(0, true);
                type_id = Integer.parseInt(mGametypeModel.getData().get(0).getType_id());

                mCurrentGamePage = 1;
                mvpView.showLoading();
                mvpPresenter.getClassifiGameData(type_id, mCurrentGamePage, 10);

            }
        }

        @Override
        public void getClassifiGameData(ClassifiMobileGameModel model) {
            // An empty page stops paging; only an empty first page shows the no-results view.
            // Games already shown stay in the adapter.
            mLoadingMore = false;
            if (model == null || model.getData().getGame().size() == 0) {
                if (mCurrentGamePage == 1) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                mPullToRefreshRecyclerView.onFinishLoading(false, false);
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
            } else {
                mClassifiMobileGameModel = model;
                // Page 1 replaces the adapter and clears mGameNames so a new category's games
                // don't mix with the old ones. Later pages append to both, keeping names
                // index-aligned with rows. For example, with two pages of 10 games, tapping row 12
                // picks mGameNames.get(12).
                if (mCurrentGamePage == 1) {
                    mGameNames.clear();
                    mTribalGroupGameAdapter = new TribalGroupGameAdapter(mActivity, model.getData().getGame(), mIsGroupBindGameSelect);
                    mPullToRefreshRecyclerView.setAdapter(mTribalGroupGameAdapter);
                } else {
                    mTribalGroupGameAdapter.addData(model.getData().getGame());
                }
                for (int i = 0; i < model.getData().getGame().size(); i++) {
                    mGameNames.add(model.getData().getGame().get(i).getGame_name());
                }
                mPullToRefreshRecyclerView.onFinishLoading(true, false);
                comNoResultsView.setVisibility(View.GONE);
            }
        }

        @Override
        public void getGroupBindGame(EnterGroupModel model) {
            if (model != null) {
                // Result 1 means bound, 2 means the group already has a game, and any other value
                // is a failure.
                if (model.getData().getResult() == 1) {
                    toastShow("绑定成功！");

                    if (comeFromType.equals("0")) {
                        Intent intent = new Intent();
                        // mGameNames holds the names of all loaded pages, and
                        // game_position is looked up in it.
                        intent.putExtra("game_name", mGameNames.get(game_position));
                        setResult(RESULT_OK, intent);
                    } else {
                        Intent intent = new Intent(mActivity, TribalGroupDetailActivity.class);
                        intent.putExtra("group_id", group_id + "");
                        // comeFromType is forwarded to the detail screen as TITLE_KEY.
                        intent.putExtra("TITLE_KEY", comeFromType);
                        startActivity(intent);
                        Log.e("getGroupBindGame-----group_id--------->>", group_id + "");
                    }

                    // Finishes in both branches, so the user lands back at the caller or on the
                    // group detail.
                    finish();
                } else if (model.getData().getResult() == 2) {
                    toastShow("部落已绑定游戏，不需再绑定其他游戏！");
                } else {
                    toastShow("绑定失败，请稍后再试！");
                }
            }
        }

        @Override
        public void getDataFail(String msg) {
            // Any failure ends the load-more footer.
            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
            if (mLoadingMore) {
                mLoadingMore = false;
                // For example, if load-more for page 3 fails, the counter drops back to 2, so the
                // next load-more asks for page 3 again.
                mCurrentGamePage--;
                mPullToRefreshRecyclerView.onFinishLoading(true, false);
            }
            toastShow(msg);
        }

        @Override
        public void showLoading() {
            circleProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideLoading() {
            // Also ends the pull-refresh spinner; the presenter calls this from onCompleted for
            // every request.
            mPullToRefreshRecyclerView.setOnRefreshComplete();
            circleProgressBar.setVisibility(View.GONE);

        }
    };

    @Override
    protected TribalGroupGameTypePresenter createPresenter() {
        // The presenter attaches mvpView, so its replies land in the callbacks above.
        return new TribalGroupGameTypePresenter(mvpView);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_tribal_group_game, menu);
        final MenuItem item = menu.findItem(R.id.action_my_gift);

        // When comeFromType is "0" the shortcut to group detail is hidden, matching the bind reply
        // that returns a result instead of opening detail.
        if (comeFromType.equals("0")) {
            item.setVisible(false);
        }
        if (item != null && item.getActionView() != null) {
            // Clicks on a custom action view don't reach onOptionsItemSelected by themselves, so
            // they are forwarded here.
            item.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionsItemSelected(item);
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_my_gift:

                // Opens the group detail without binding, with the same extras as the successful
                // bind path, then closes this screen.
                Intent mIntent = new Intent(mActivity, TribalGroupDetailActivity.class);
                mIntent.putExtra("group_id", group_id + "");
                mIntent.putExtra("TITLE_KEY", comeFromType);
                startActivity(mIntent);
                finish();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
