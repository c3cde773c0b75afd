/*
 * Searches gift packs by keyword and shows two sections in one scroll view: a grid of games that
 * have gifts and a list of single gifts. A new search, either typed or passed in as the "key"
 * intent extra, resets both page counters and noDataIndex, then sends fectGameDatas and
 * fectGiftDatas together. Each section then pages on its own through its "more" button. Both
 * callbacks share noDataIndex, so the full-screen no-data view appears only when both sections
 * report nothing. Tapping a game opens its gift collection, and tapping a gift opens its details.
 */
package com.renledex.browser.game7724.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.R;
import com.renledex.browser.game7724.adapter.AutoCompleteAdapter;
import com.renledex.browser.game7724.adapter.GiftGridAdapter;
import com.renledex.browser.game7724.adapter.GiftNewAdapter;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.model.GiftGameModel;
import com.renledex.browser.game7724.model.GiftNewModel;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.DeviceUtils;
import com.renledex.browser.game7724.widget.AdvancedAutoCompleteTextView;
import com.renledex.browser.game7724.widget.DasScrollView;
import com.renledex.browser.game7724.widget.GridViewInList;
import com.renledex.browser.game7724.widget.ListViewInList;
import com.renledex.browser.game7724.widget.ScrollViewWithListenBottom;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class SearchGiftActivity extends BaseActivity {
	private ArrayList<String> mOriginalValues = new ArrayList<String>();
	private AdvancedAutoCompleteTextView tv;
	private AutoCompleteAdapter adapter;
	/**
	 * Next gift page; the gift "more" button raises it before fetching, and a failed or offline
	 * load-more lowers it back.
	 */
	private int giftpageindex = 1;
	/**
	 * Next game page, kept the same way as giftpageindex but by the game "more" button.
	 */
	private int gamepageindex = 1;
	private String queryTemp = "";
	private ListViewInList lstv;
	private LinearLayout gift_linear;
	private LinearLayout search_back;
	private LinearLayout game_linear;
	private GiftNewAdapter giftNewAdapter;
	private RelativeLayout is_no_data;
	private GiftGridAdapter gridViewApdater;
	private TextView search_gift_game_more;
	private TextView search_gift_more;
	private DasScrollView scorllView;
	/**
	 * Counts how many of the two searches ended with no results; it must be reset to 0 before each
	 * new search, or counts from an earlier search would carry over.
	 */
	private int noDataIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_gift_activity);
		// May be null when the extra is missing; initSearchView searches automatically only when
		// this is non-empty.
		queryTemp = getIntent().getStringExtra("key");
		initView();
	}

	private void initView() {
		initGridView();

		lstv = (ListViewInList) findViewById(R.id.lstv);
		game_linear = (LinearLayout) findViewById(R.id.game_linear);
		is_no_data = (RelativeLayout) findViewById(R.id.is_no_data);
		gift_linear = (LinearLayout) findViewById(R.id.gift_linear);
		search_gift_game_more = (TextView) findViewById(R.id.search_gift_game_more);
		search_gift_more = (TextView) findViewById(R.id.search_gift_more);

		search_gift_game_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Load-more for the game grid only; the gift list is left as it is.
				gamepageindex = gamepageindex + 1;
				noDataIndex = 0;
				fectGameDatas(gamepageindex, true);
			}
		});

		search_gift_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				giftpageindex = giftpageindex + 1;
				noDataIndex = 0;
				fectGiftDatas(giftpageindex, true);
			}
		});

		if (giftNewAdapter == null) {
			giftNewAdapter = new GiftNewAdapter(this);
		}
		if (gridViewApdater == null) {
			gridViewApdater = new GiftGridAdapter(this);
		}

		search_back = (LinearLayout) findViewById(R.id.search_back);
		search_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeviceUtils.hideSoftKeyboard(SearchGiftActivity.this);
				finish();
			}
		});

		lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SearchGiftActivity.this, GiftDetailActivity.class);
				// The gift list maps a tapped position straight to an adapter item, with no
				// offset.
				intent.putExtra("gift_id", giftNewAdapter.getItem(position).getId());
				startActivity(intent);
			}
		});
		initListView();
		initSearchView();
	}

	private void initGridView() {
		GridViewInList dasGridView = (GridViewInList) findViewById(R.id.grid_view);
		// Alpha 0 makes the selector fully transparent, so tapped grid cells show no highlight
		// colour.
		dasGridView.setSelector(new ColorDrawable(Color.argb(0, 244, 244, 244)));
		gridViewApdater = new GiftGridAdapter(this);
		dasGridView.setAdapter(gridViewApdater);
		dasGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SearchGiftActivity.this, GiftHuizongActivity.class);
				Bundle bundle = new Bundle();
				// The whole game model goes to the collection screen as a Parcelable under
				// "giftCollectionModel".
				bundle.putParcelable("giftCollectionModel", gridViewApdater.getItem(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	private void initListView() {
		lstv.setAdapter(giftNewAdapter);
		giftNewAdapter.setOnCallBack(new GiftNewAdapter.IGiftRelateCallBack() {
			@Override
			public void onCallBackAfter(String taoGift) {
				dismissLoadingDialog();
			}

			@Override
			public void onCallBackBefore(String status) {
				// Status "1" picks the first loading message and any other status the second; both
				// the success and the error callbacks dismiss the dialog.
				if (status.equals("1")) {
					showLoadingDialog("领号中");
				} else {
					showLoadingDialog("淘号中");
				}
			}

			@Override
			public void onCallBackAfterError() {
				dismissLoadingDialog();
			}
		});
		scorllView = (DasScrollView) findViewById(R.id.dascrollView);
		scorllView.setOnScrollListener(new ScrollViewWithListenBottom.OnScrollListener() {
			@Override
			public void onScrollStopped() {

			}

			@Override
			public void onScrolling() {

			}

			@Override
			public void onScrollChanged(int x, int y, int oldX, int oldY) {
				if (Math.abs(y - oldY) > 10) {
				}
			}
		});
	}

	private void initSearchView() {
		tv = (AdvancedAutoCompleteTextView) findViewById(R.id.autocomplete_edit);
		tv.setHintText("请输入礼包名称");
		tv.setAutoCompleteSearchListener(new AdvancedAutoCompleteTextView.AutoCompleteSearchListener() {
			@Override
			public void searchOnClick(String querySearch) {
				if (querySearch != null && !querySearch.trim().isEmpty()) {
					queryTemp = querySearch;
					// Both sections restart at page 1 and noDataIndex at 0 before the two requests
					// go out, so the no-data count starts fresh.
					gamepageindex = 1;
					giftpageindex = 1;
					noDataIndex = 0;
					fectGameDatas(gamepageindex, false);
					fectGiftDatas(giftpageindex, false);
				} else {
					CommonUtils.showToast(SearchGiftActivity.this, "请输入礼包关键字");
				}
			}
		});
		tv.setThreshold(0);
		adapter = new AutoCompleteAdapter(this, mOriginalValues, 1000);
		tv.setAdapter(adapter);
		tv.requestFocus();
		// A keyword passed in by the caller is put in the box and searched at once, in the same
		// way as a typed search.
		if (!TextUtils.isEmpty(queryTemp)) {
			tv.setText(queryTemp);
			gamepageindex = 1;
			giftpageindex = 1;
			noDataIndex = 0;
			fectGameDatas(gamepageindex, false);
			fectGiftDatas(giftpageindex, false);
		}
	}

	/**
	 * pageindex is the page to send; ismore marks a "more" click, which changes how empty and
	 * failed responses are handled. This method always shows the loading dialog, which the first
	 * gift request of a new search also relies on.
	 */
	private void fectGameDatas(int pageindex, final boolean ismore) {

		showLoadingDialog("拼命搜索中");
		HttpParams params = new HttpParams();
		params.put("pageindex", pageindex);
		try {
			params.put("key", URLEncoder.encode(queryTemp, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		DasHttp.get(SearchGiftActivity.this, AppConf.SEARCH_PACKAGE_FOR_GAME, params, false, new DasHttpCallBack<List<GiftGameModel>>(new TypeToken<List<GiftGameModel>>() {
		}.getType()) {
			@Override
			public void doFinish(boolean isNetCanWork, boolean fromCache, List<GiftGameModel> giftGameModels) {
				DeviceUtils.hideSoftKeyboard(SearchGiftActivity.this);
				dismissLoadingDialog();
				// Without network the game section is hidden on page 1, but the checks below still
				// run on whatever list the callback received.
				if (!isNetCanWork) {
					isNetNotAvailiable();
				}
				if (giftGameModels != null && giftGameModels.size() > 0) {
					// A page of exactly 8 games shows the more button and a shorter page hides it;
					// any other count leaves the button as it was.
					if (giftGameModels.size() < 8) {
						search_gift_game_more.setVisibility(View.GONE);
					} else if (giftGameModels.size() == 8) {
						search_gift_game_more.setVisibility(View.VISIBLE);
					}
					game_linear.setVisibility(View.VISIBLE);
					scorllView.setVisibility(View.VISIBLE);
					is_no_data.setVisibility(View.GONE);
					// The first argument is true only for page 1, marking this batch as the start
					// of the grid.
					gridViewApdater.setData(pageindex == 1, giftGameModels);

				} else if (giftGameModels != null && giftGameModels.size() == 0) {
					// An empty page after a "more" click only reports that everything is loaded;
					// on a fresh search it counts toward the shared no-data view and hides the
					// game section.
					if (ismore) {
						CommonUtils.showToast(SearchGiftActivity.this, "已加载全部");
					} else {
						if (gamepageindex == 1) {
							isNodata();
							game_linear.setVisibility(View.GONE);
						}
					}
				} else {
					// A null list on page 1 counts toward the no-data view like an empty one, and
					// a failed "more" click steps gamepageindex back so the next click asks for
					// the same page.
					if (gamepageindex == 1) {
						game_linear.setVisibility(View.GONE);
						isNodata();
					}
					if (ismore) {
						gamepageindex = gamepageindex - 1;
					}
				}
			}
		});
	}

	private void fectGiftDatas(int pageindex, final boolean ismore) {
		// The dialog is shown only for "more" clicks; on a new search fectGameDatas, called just
		// before, has already shown it.
		if (ismore) {
			showLoadingDialog("拼命搜索中");
		}
		HttpParams params = new HttpParams();
		params.put("pageindex", pageindex);
		try {
			params.put("key", URLEncoder.encode(queryTemp, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		DasHttp.get(SearchGiftActivity.this, AppConf.SEARCH_PACKAGE_NAME, params, false, new DasHttpCallBack<List<GiftNewModel>>(new TypeToken<List<GiftNewModel>>() {
		}.getType()) {
			@Override
			public void doFinish(boolean isNetCanWork, boolean fromCache, List<GiftNewModel> giftNewModels) {
				dismissLoadingDialog();

				// Unlike the game request, an offline gift response stops here: page 1 hides the
				// gift section, later pages toast, and a "more" click is rolled back.
				if (!isNetCanWork) {
					isGiftNotAvailiable();
					if (ismore) {
						giftpageindex = giftpageindex - 1;
					}
				} else {
					if (giftNewModels != null && giftNewModels.size() > 0) {

						// Gift pages use 10 instead of 8: exactly 10 shows the more button and
						// fewer hides it.
						if (giftNewModels.size() < 10) {
							search_gift_more.setVisibility(View.GONE);
						} else if (giftNewModels.size() == 10) {
							search_gift_more.setVisibility(View.VISIBLE);
						}

						gift_linear.setVisibility(View.VISIBLE);
						scorllView.setVisibility(View.VISIBLE);
						is_no_data.setVisibility(View.GONE);
						// The list comes first here and the page-1 flag second, the reverse of the
						// game grid adapter's order.
						giftNewAdapter.setData(giftNewModels, pageindex == 1);

					} else if (giftNewModels != null && giftNewModels.size() == 0) {
						if (ismore) {
							CommonUtils.showToast(SearchGiftActivity.this, "已加载全部");
						} else {
							if (giftpageindex == 1) {
								isNodata();
								gift_linear.setVisibility(View.GONE);
							}
						}
					} else {
						// Only a null first page counts toward the no-data view; a failed "more"
						// click lowers giftpageindex so it can be retried.
						if (giftNewModels == null && giftpageindex == 1) {
							isNodata();
							gift_linear.setVisibility(View.GONE);
						}
						if (ismore) {
							giftpageindex = giftpageindex - 1;
						}
					}


				}

			}
		});
	}

	// The no-data view is shown only once both the game and the gift search found nothing.
	private void isNodata() {
		// Example: the game search comes back empty (count 1), then the gift search does too
		// (count 2), so the view appears; if only one section is empty the count stays at 1 and
		// the other section stays visible.
		noDataIndex++;
		if (noDataIndex == 2) {
			is_no_data.setVisibility(View.VISIBLE);
			scorllView.setVisibility(View.GONE);
			gift_linear.setVisibility(View.GONE);
			game_linear.setVisibility(View.GONE);
		}
	}

	private void isGiftNotAvailiable() {
		// On page 1 the whole gift section is hidden; on later pages what is already shown stays
		// and only a toast appears.
		if (giftpageindex == 1) {
			gift_linear.setVisibility(View.GONE);
		} else {
			CommonUtils.showToast(this, "加载失败，请检查网络后重试。");
		}
	}

	private void isNetNotAvailiable() {
		// Same pattern for the game section, keyed on gamepageindex.
		if (gamepageindex == 1) {
			game_linear.setVisibility(View.GONE);
		} else {
			CommonUtils.showToast(this, "没有网络，请检查网络后重试。");
		}
	}
}
