/*
 * Lets the user search games by keyword and pages the results into a pull-to-refresh list. Each
 * search entry point (typed query, hot keyword, history item, no-result suggestion) stores the
 * keyword in queryTemp, sets pageindex to 1 and calls fectNewDatas. The callback of fectNewDatas
 * then picks which panel is visible: hot searches, the no-result view, the result list, or the
 * no-network or failed-to-load view. pageindex and models are shared state: page 1 replaces
 * models, later pages append to it, and a failed load-more steps pageindex back. Tapping a row
 * opens the game for the model behind it.
 */
package com.renledex.browser.game7724.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.R;
import com.renledex.browser.game7724.adapter.AutoCompleteAdapter;
import com.renledex.browser.game7724.adapter.AutoListViewAdapter;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.db.DBManager;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.GameController;
import com.renledex.browser.game7724.utils.StartGameActivityUtils;
import com.renledex.browser.game7724.widget.AdvancedAutoCompleteTextView;
import com.renledex.browser.game7724.widget.AutoListView;
import com.renledex.browser.game7724.widget.HotSearchView;
import com.renledex.browser.game7724.widget.SearchNoResultView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class SearchGameActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

	/**
	 * Full list of game name strings from GameController, handed to the autocomplete adapter as
	 * its source.
	 */
	private ArrayList<String> mOriginalValues = new ArrayList<String>();
	private AdvancedAutoCompleteTextView tv;
	private AutoCompleteAdapter adapter;
	private List<RecommendationModel> models;
	private LinearLayout search_list;
	private AutoListView lstv;
	private LinearLayout search_back;
	private SearchNoResultView search_no_result_view;
	private HotSearchView hot_search_view;
	private AutoListViewAdapter fineRecommendationAdapter;
	private LinearLayout failedToLoadView;
	private LinearLayout noNetworkView;

	/**
	 * Page the next request asks for, starting at 1; onLoad raises it before fetching, refresh and
	 * new searches reset it to 1, and a failed load-more lowers it again.
	 */
	private int pageindex = 1;
	/**
	 * Keyword of the current search; later pages and the saved history both use it, so it must be
	 * set before fectNewDatas is called.
	 */
	private String queryTemp = "";
	private DBManager mgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_game_activity);
		mgr = new DBManager(this);
		initView();
	}

	private void initView() {

		lstv = (AutoListView) findViewById(R.id.lstv);
		failedToLoadView = (LinearLayout) findViewById(R.id.failed_load_data);
		noNetworkView = (LinearLayout) findViewById(R.id.no_net_work);
		search_list = (LinearLayout) findViewById(R.id.search_list);
		if (fineRecommendationAdapter == null) {
			fineRecommendationAdapter = new AutoListViewAdapter(this);
		}
		search_back = (LinearLayout) findViewById(R.id.search_back);
		search_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		hot_search_view = (HotSearchView) findViewById(R.id.hot_search_view);
		search_no_result_view = (SearchNoResultView) findViewById(R.id.search_no_result_view);

		hot_search_view.setListenter(new HotSearchView.HotSrarchButtonListener() {
			@Override
			public void onButtonItemClick(String keyWord) {
				queryTemp = keyWord;
				pageindex=1;
				// pageindex is 1 here, so fectNewDatas treats this as load type 1 and ends a
				// load-more state on the list.
				fectNewDatas(pageindex);
			}
		});

		hot_search_view.setSearchHisListenter(new HotSearchView.SearchHisListener() {
			@Override
			public void onButtonItemClick(String keyWord) {
				queryTemp = keyWord;
				pageindex=1;
				fectNewDatas(pageindex);
			}
		});

		lstv.setOnLoadListener(this);
		lstv.setOnRefreshListener(this);
		search_no_result_view.setListenter(new SearchNoResultView.SrarchNoResultListener() {
			@Override
			public void onButtonItemClick(String keyWord) {
				queryTemp = keyWord;
				pageindex=1;
				fectNewDatas(pageindex);
			}
		});

		lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				// Position 0 is skipped and position p maps to models index p - 1, e.g. tapping
				// position 3 opens models.get(2); the bounds check ignores taps before any results
				// exist or past the end.
				if (models != null && position >= 1 && position - 1 < models.size()) {
					RecommendationModel recommendationModel = models.get(position - 1);
					StartGameActivityUtils.jump2GamePlay(SearchGameActivity.this, recommendationModel);
				}
			}
		});

		initListView();
		initSearchView();
	}

	private void initListView() {
		lstv.setAdapter(fineRecommendationAdapter);
	}

	private void initSearchView() {
		tv = (AdvancedAutoCompleteTextView) findViewById(R.id.autocomplete_edit);
		tv.setAutoCompleteSearchListener(new AdvancedAutoCompleteTextView.AutoCompleteSearchListener() {
			@Override
			public void searchOnClick(String querySearch) {
				// Blank or whitespace-only input does not search; it only shows a toast asking for
				// a keyword.
				if (querySearch != null && !querySearch.trim().isEmpty()) {
					queryTemp = querySearch;
					pageindex = 1;
					fectNewDatas(pageindex);
				} else {
					CommonUtils.showToast(SearchGameActivity.this, "请输入游戏关键字");
				}
			}
		});

		mOriginalValues = GameController.getStringsAllGames(this);
		tv.setThreshold(0);
		adapter = new AutoCompleteAdapter(this, mOriginalValues, 1000);
		tv.setAdapter(adapter);
		tv.requestFocus();
	}

	/**
	 * loadType tells the callback which list state to end: 1 finishes a load-more, 0 finishes a
	 * pull-to-refresh; the page sent comes from the pageindex field, not from this argument.
	 */
	private void fectNewDatas(final int loadType) {
		showLoadingDialog("拼命搜索中");
		HttpParams params = new HttpParams();
		params.put("pageindex", pageindex);
		// Snapshot of the page sent, so the callback chooses replace or append by this request's
		// page even if pageindex changes before the response.
		final int requestPage = pageindex;

		try {
			params.put("key", URLEncoder.encode(queryTemp, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		DasHttp.get(SearchGameActivity.this, AppConf.SEARCH_GAME, params, false,
				new DasHttpCallBack<List<RecommendationModel>>(new TypeToken<List<RecommendationModel>>() {
				}.getType()) {
					@Override
					public void doFinish(boolean isNetCanWork, boolean fromCache, List<RecommendationModel> recommendationModels) {
						dismissLoadingDialog();
						if (loadType == 1) {
							lstv.onLoadComplete();
						} else if (loadType == 0) {
							lstv.onRefreshComplete();
						}
						// The panel choice runs before the page rollback, so isNetNotAvailiable
						// sees the page that failed: page 1 gets the full no-network view, later
						// pages a toast.
						if (!isNetCanWork) {
							isNetNotAvailiable();
							// Undoes onLoad's increment so the next load-more asks for the same
							// page: 2 goes to 3, fails, returns to 2, and the retry requests 3
							// again.
							if (loadType == 1 && pageindex > 1) pageindex--;
						} else {
							// History is saved whenever the network worked, whatever the result
							// turns out to be.
							mgr.addSearchHis(queryTemp);
							if (recommendationModels != null && recommendationModels.size() > 0) {
								if (requestPage == 1) {
									models = recommendationModels;
								} else {
									// Later pages append to the list built from page 1, so models
									// must already hold an earlier page's results.
									models.addAll(recommendationModels);
								}
								hot_search_view.setVisibility(View.GONE);
								search_no_result_view.setVisibility(View.GONE);
								search_list.setVisibility(View.VISIBLE);
								isNetAvailiable();
								fineRecommendationAdapter.setData(models);
								lstv.setResultSize(recommendationModels.size());
							} else if (recommendationModels != null && recommendationModels.size() == 0) {
								// An empty first page means nothing matched, so the no-result view
								// replaces every other panel; an empty later page just marks the
								// end of the results.
								if (requestPage == 1) {

									hot_search_view.setVisibility(View.GONE);
									search_no_result_view.setVisibility(View.VISIBLE);
									noNetworkView.setVisibility(View.GONE);
									failedToLoadView.setVisibility(View.GONE);
									search_list.setVisibility(View.GONE);
									lstv.setResultSize(0);
								} else {
									CommonUtils.showToast(SearchGameActivity.this, "没有更多内容");
									lstv.onLoadComplete();
								}
							} else if (recommendationModels == null) {
								isLoadFailed();
								if (loadType == 1 && pageindex > 1) pageindex--;
							}
						}
					}
				});
	}

	@Override
	public void onLoad() {
		// Advances first so fectNewDatas sends the next page; the callback reverses this on
		// failure.
		pageindex++;
		fectNewDatas(1);
	}

	private void isLoadFailed() {
		// A failure on page 1 replaces the screen with the failed-to-load view; a failure on a
		// later page keeps the loaded results and only shows a toast.
		if (pageindex == 1) {
			hot_search_view.setVisibility(View.GONE);
			search_no_result_view.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.GONE);
			search_list.setVisibility(View.GONE);
			failedToLoadView.setVisibility(View.VISIBLE);
		} else {
			CommonUtils.showToast(this, "加载失败，请检查网络后重试。");
		}
	}

	private void isNetAvailiable() {
		hot_search_view.setVisibility(View.GONE);
		search_no_result_view.setVisibility(View.GONE);
		noNetworkView.setVisibility(View.GONE);
		failedToLoadView.setVisibility(View.GONE);
		search_list.setVisibility(View.VISIBLE);
	}

	private void isNetNotAvailiable() {
		if (pageindex == 1) {
			hot_search_view.setVisibility(View.GONE);
			search_no_result_view.setVisibility(View.GONE);
			failedToLoadView.setVisibility(View.GONE);
			search_list.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.VISIBLE);
		} else {
			CommonUtils.showToast(this, "没有网络，请检查网络后重试。");
		}

	}

	@Override
	public void onRefresh() {
		// Refresh always reloads from page 1, so the callback replaces models instead of
		// appending.
		pageindex = 1;
		fectNewDatas(0);
	}


}
