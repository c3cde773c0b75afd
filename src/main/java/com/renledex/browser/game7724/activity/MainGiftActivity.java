/*
 * Builds the gift screen from three server lists: an auto-cycling banner with one indicator per
 * slide, a list of gift collections, and a paged list of new gifts, where taps open the detail or
 * collection screens. fetchPrograms starts all three requests when the screen is created and on
 * each pull-to-refresh. Each first-page response calls dismiss(), which bumps the shared
 * countLoading, so the loading dialog and the refresh spinner stop only after the third response.
 * Later pages of the new-gift list are requested when scrolling stops at the bottom, and pageindex
 * and isLoadingMore track that paging in the scroll listener and the list callback.
 */
package com.renledex.browser.game7724.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.R;
import com.renledex.browser.game7724.adapter.GiftBannerGalleryAdapter;
import com.renledex.browser.game7724.adapter.GiftCollectionAdapter;
import com.renledex.browser.game7724.adapter.GiftNewAdapter;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.model.GiftBanner;
import com.renledex.browser.game7724.model.GiftGameModel;
import com.renledex.browser.game7724.model.GiftNewModel;
import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.utils.DeviceUtils;
import com.renledex.browser.game7724.widget.AutoScrollViewPager;
import com.renledex.browser.game7724.widget.DasScrollView;
import com.renledex.browser.game7724.widget.ListViewInList;
import com.renledex.browser.game7724.widget.ScrollViewWithListenBottom;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

/**
 * gift tab
 *
 */
public class MainGiftActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Page of the new-gift list to request next. It starts at 1, a refresh resets it to 1, and
	 * each time the scroll stops at the bottom with no later page in flight it goes up by one. A
	 * failed or empty later page steps it back.
	 */
	private int pageindex = 1;
	/**
	 * Set when a bottom stop starts a later page and cleared in that page's callback, so further
	 * bottom stops start no new request until the response arrives.
	 */
	private boolean isLoadingMore = false;
	private AutoScrollViewPager autoScrollViewPager;
	private	GiftNewAdapter newGamesAdapter;
    private ListViewInList newgames_recyclerview;
	private DasScrollView scorllView;
	private ListViewInList coll_recyclerview;
	private TextView collection_more;
	private TextView text_full;
	private GiftCollectionAdapter collAdapter;
	private LinearLayout recommendation_ll;
	private LinearLayout newgames_recommendation_ll;
	private LinearLayout mPagerLay;
	private ImageView search_btn;
	private EditText search_edit;
	private  GiftBannerGalleryAdapter pager;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Pull-to-refresh container; initLister switches its spinner on and only dismiss() switches it
	 * off, once countLoading reaches 3.
	 */
	private SwipeRefreshLayout mSwipeLayout;
	/**
	 * 已经加载的数目
	 */
	private int countLoading = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_gift);
		initView();
	}
	private void initView() {
		// Runs before fetchPrograms at the end of initView, because the dismiss() calls from those
		// requests use the mSwipeLayout bound here.
		initLister();
		autoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.autoScrollViewPager_gallery);
		collection_more = (TextView) findViewById(R.id.collection_more);
		text_full = (TextView) findViewById(R.id.text_full);
		recommendation_ll = (LinearLayout) findViewById(R.id.recommendation_ll);
		newgames_recommendation_ll = (LinearLayout) findViewById(R.id.newgames_recommendation_ll);
		mPagerLay = (LinearLayout) findViewById(R.id.mPagerLay);
		search_btn = (ImageView) findViewById(R.id.search_btn);
        coll_recyclerview = (ListViewInList) findViewById(R.id.coll_recyclerview);
		search_edit = (EditText) findViewById(R.id.search_edit);
        newgames_recyclerview = (ListViewInList) findViewById(R.id.newgames_recyclerview);
        newGamesAdapter = new GiftNewAdapter(this);
        newgames_recyclerview.setAdapter(newGamesAdapter);
		collAdapter = new GiftCollectionAdapter(this);
		coll_recyclerview.setAdapter(collAdapter);

		search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is consumed by returning true; any other
				// action returns false so the editor's default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					DeviceUtils.hideSoftKeyboard(MainGiftActivity.this);
					Intent intent = new Intent(MainGiftActivity.this, SearchGiftActivity.class);
					intent.putExtra("key", search_edit.getText().toString());
					startActivity(intent);
					return true;
				}
				return false;
			}
		});
		collection_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainGiftActivity.this,GiftCollectionMoreActivity.class));
			}
		});

		//搜索点的
		search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainGiftActivity.this, SearchGiftActivity.class);
				intent.putExtra("key", search_edit.getText().toString());
				startActivity(intent);
			}
		});

		coll_recyclerview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MainGiftActivity.this, GiftHuizongActivity.class);
				Bundle bundle = new Bundle();
				// The tapped collection model goes to GiftHuizongActivity as a Parcelable under
				// "giftCollectionModel".
				bundle.putParcelable("giftCollectionModel", collAdapter.getItem(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		newgames_recyclerview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(MainGiftActivity.this,GiftDetailActivity.class);
					intent.putExtra("gift_id",newGamesAdapter.getItem(position).getId());
					startActivity(intent);
			}
		});
		// The adapter reports the start and end of a claim request: status "1" picks the first
		// dialog message and any other status picks the second, and both the success and error
		// ends close the dialog.
		newGamesAdapter.setOnCallBack(new GiftNewAdapter.IGiftRelateCallBack(){
			@Override
			public void onCallBackAfter(String body) {
					dismissLoadingDialog();
			}

			@Override
			public void onCallBackBefore(String status) {
				if (status.equals("1")){
					showLoadingDialog("领号中");
				}else {
					showLoadingDialog("淘号中");
				}
			}

			@Override
			public void onCallBackAfterError() {
				dismissLoadingDialog();
			}
		});
		initBannerView();
		fetchPrograms();

	}

	private void initLister() {
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		// The spinner starts at once because initView calls fetchPrograms right after setup, and
		// it stays on until dismiss() has counted three responses.
		mSwipeLayout.setRefreshing(true);
		mSwipeLayout.setColorScheme(android.R.color.holo_green_dark, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		scorllView = (DasScrollView) findViewById(R.id.dascrollView);
		scorllView.setOnScrollListener(new ScrollViewWithListenBottom.OnScrollListener() {
			@Override
			public void onScrollStopped() {
				// Pages only when the view is at the bottom and not also at the top, so a position
				// that reports both at once does not page. The flag keeps a second stop from
				// raising pageindex again before the first page has answered.
				if (!isLoadingMore && !scorllView.isAtTop() && scorllView.isAtBottom()) {
					isLoadingMore = true;
					pageindex++;
					fectNewDatas();
				}
			}

			@Override
			public void onScrollChanged(int l, int t, int scrollX, int scrollY) {
				// Hides the keyboard only when t and scrollY differ by more than 10, so tiny
				// movements leave it open.
				if (Math.abs(t - scrollY) > 10) {
					DeviceUtils.hideSoftKeyboard(MainGiftActivity.this);
				}
			}

			@Override
			public void onScrolling() {

			}
		});

		findViewById(R.id.classify_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.relative).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the user's box when logged in; otherwise it sends the user to the login
				// screen.
				if (UserInfo.isLogin()){
					startActivity(new Intent(MainGiftActivity.this, MyBoxActivity.class));
				}else {
					startActivity(new Intent(MainGiftActivity.this, LoginNewActivity.class));
				}
			}
		});


	}

	private void initBannerView() {
		pager = new GiftBannerGalleryAdapter(this);
		autoScrollViewPager.setAdapter(pager);
		// The banner advances every 2500 ms and cycles back to the first slide.
		autoScrollViewPager.setInterval(2500);
		autoScrollViewPager.setCycle(true);
		autoScrollViewPager.startAutoScroll();
		autoScrollViewPager.setFocusable(true);
		autoScrollViewPager.setFocusableInTouchMode(true);
		autoScrollViewPager.requestFocus();
		autoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Every indicator is first reset to black, and then the one at the selected
				// position is highlighted.
				clearPagesIndicators();
				if (pager.getData(position) != null) {
					// This relies on indicator i matching page i, because intiPages adds the
					// indicators in banner order. getChildAt gives null for an index past the end,
					// and the null check skips that case.
					ImageView img = (ImageView) mPagerLay.getChildAt(position);
					if (img != null) {
						img.setBackgroundResource(R.color.title_bar_color);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		pager.setOnPageChangedListener(new GiftBannerGalleryAdapter.OnPageListener() {
			@Override
			public void onPageCallback(View v, Object obj) {
				// A banner tap opens GiftDetailActivity, using the banner's package id as
				// "gift_id"; a null item is ignored.
				if (obj != null) {
					GiftBanner bean = (GiftBanner) obj;
					Intent intent = new Intent(MainGiftActivity.this, GiftDetailActivity.class);
					intent.putExtra("gift_id", bean.getPackage_id());
					startActivity(intent);
				}

			}
		});
	}

	private void clearPagesIndicators() {
		// Casts every child to ImageView, so mPagerLay must hold only the indicators added by
		// intiPages.
		for (int i = 0; i < mPagerLay.getChildCount(); i++) {
			((ImageView) mPagerLay.getChildAt(i)).setBackgroundResource(R.color.black);
		}
	}

	private synchronized void fetchPrograms() {
		// Resets the response counter for this round. For example, the banner response makes it 1,
		// the collections response 2 and page 1 of the new list 3, and at 3 dismiss() closes the
		// dialog and the spinner.
		countLoading = 0;
		showLoadingDialog("加载中");
		DasHttp.get(this, AppConf.GET_PACKAGE_SLIDE, null, false,
				new DasHttpCallBack<List<GiftBanner>>(new TypeToken<List<GiftBanner>>() {
				}.getType()) {
					@Override
					public void doFinish(boolean isNetCanWork, boolean isFromCache, List<GiftBanner> giftBanners) {
						dismiss();
						if (giftBanners != null && giftBanners.size() > 0) {
							autoScrollViewPager.setVisibility(View.VISIBLE);
							// Old indicators are cleared before new ones are built, so a refresh
							// does not duplicate them. An empty or null banner list leaves the
							// previous banners and indicators in place.
							mPagerLay.removeAllViews();
							intiPages(giftBanners);
							pager.setData(giftBanners);
						}
					}
				});
		HttpParams params = new HttpParams();
		// "uid" is sent only for a logged-in user whose current user object is non-null; otherwise
		// the request goes out without parameters.
		if (UserInfo.isLogin()){
			IUser iUser = UserInfo.getCurrentUser();
			if (iUser != null)
				params.put("uid",iUser.getUid());
		}
		DasHttp.get(this, AppConf.GET_COLLECT_PACKAGE, params, false,
				new DasHttpCallBack<List<GiftGameModel>>(new TypeToken<List<GiftGameModel>>() {
				}.getType()) {
					@Override
					public void doFinish(boolean isNetCanWork, boolean isFromCache, List<GiftGameModel> giftGameModels) {
						dismiss();
						if (giftGameModels != null && giftGameModels.size() > 0) {
							recommendation_ll.setVisibility(View.VISIBLE);
							collAdapter.setData(giftGameModels,true);
						}else {
							// An empty or null collection result hides the whole recommendation
							// section.
							recommendation_ll.setVisibility(View.GONE);
						}
					}
				});

		// This is the third counted request; with pageindex at 1 its callback calls dismiss() as
		// well.
		fectNewDatas();
	}

	private void fectNewDatas() {
		// Later pages open their own dialog only while text_full is hidden, that is, while the
		// last page shown was full. Page 1 relies on the dialog opened by fetchPrograms.
		if (pageindex != 1 && text_full.getVisibility() == View.GONE) {
			showLoadingDialog("加载中");
		}
		HttpParams params = new HttpParams();
		// Captured so the callback knows which page it answers, even if pageindex has since been
		// reset by a refresh.
		final int requestPage = pageindex;
		params.put("pageindex", requestPage);
		DasHttp.get(this, AppConf.GET_NEW_PACKAGE_LIST, params, false,
				new DasHttpCallBack<List<GiftNewModel>>(new TypeToken<List<GiftNewModel>>() {
				}.getType()) {
					@Override
					public void doFinish(boolean isNetCanWork, boolean isFromCache, List<GiftNewModel> giftNewModels) {
						// Later pages close the dialog directly and leave countLoading alone. Page
						// 1 counts toward the three responses that dismiss() waits for.
						if (requestPage != 1) {
							dismissLoadingDialog();
						} else {
							dismiss();
						}
						if (requestPage > 1) {
							isLoadingMore = false;
							// A failed, null or empty later page steps pageindex back, so the next
							// bottom stop asks for the same page again. For example, if page 3
							// fails, pageindex goes back to 2. The equality check skips this when
							// a refresh has already reset pageindex in the meantime.
							if ((!isNetCanWork || giftNewModels == null || giftNewModels.size() == 0) && pageindex == requestPage) {
								pageindex = requestPage - 1;
							}
						}
						if (isNetCanWork) {
							if (giftNewModels != null && giftNewModels.size() > 0) {
								// A page with fewer than 8 items shows text_full. A page with 8 or
								// more hides it, which lets later pages show their loading dialog
								// again.
								if (giftNewModels.size() < 8) {
									text_full.setVisibility(View.VISIBLE);
								} else {
									text_full.setVisibility(View.GONE);
								}
								newgames_recommendation_ll.setVisibility(View.VISIBLE);
								// The flag is true only for page 1 and false for every later page.
								newGamesAdapter.setData(giftNewModels, requestPage == 1 ? true : false);
							} else if (giftNewModels != null && giftNewModels != null && giftNewModels.size() == 0 && requestPage == 1) {
								newgames_recommendation_ll.setVisibility(View.GONE);
							}
						}

					}
				});


	}

	private void dismiss(){
		countLoading++;
		// Uses >= rather than ==, so any extra counted response after the third closes the dialog
		// and spinner again.
		if (countLoading >= 3) {
			dismissLoadingDialog();
			mSwipeLayout.setRefreshing(false);
		}
	}

	/**
	 * 初始化Banner
	 *
	 * @param giftProgramBean
	 */
	private void intiPages(List<GiftBanner> giftProgramBean) {
		if (giftProgramBean != null) {
			// A single params object with weight 1 is shared by all indicators, so they split the
			// row's width evenly.
			LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			margin.weight = 1;
			for (int i = 0; i < giftProgramBean.size(); i++) {
				ImageView imgView = new ImageView(this);
				// The first indicator starts highlighted to match the pager's starting page, and
				// the rest start black.
				if (i == 0) {
					imgView.setBackgroundResource(R.color.title_bar_color);
				} else {
					imgView.setBackgroundResource(R.color.black);
				}
				mPagerLay.addView(imgView, margin);
			}
		}

	}

	@Override
	public void onRefresh() {
		// Restarts paging at page 1 before the three requests are reissued.
		pageindex = 1;
		fetchPrograms();
	}

}
