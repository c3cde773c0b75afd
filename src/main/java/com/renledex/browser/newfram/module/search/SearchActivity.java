/*
 * Runs the search screen, which has a text field, a hint list filtered from all game name strings,
 * a search history kept through DBManager, a grid of hot searches delivered by the presenter, and
 * two pager tabs that each hold a search fragment. Every way of starting a search ends in a click
 * on searchBtnText: the button, a keyboard action, tapping a hint, history or hot row, or
 * switching tabs while text is present. That click handler records the word in history, hides the
 * hint and hot panels and passes the word to the fragment of the selected tab. onCreate runs
 * prepareView before asking the presenter for hot data, because the presenter callback fills
 * hotRecyclerView and hotText.
 */
package com.renledex.browser.newfram.module.search;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.db.DBManager;
import com.renledex.browser.game7724.utils.FileUtil;
import com.renledex.browser.game7724.utils.GameController;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.HotSearchModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchActivity extends MvpActivity<SearchPresenter> {

    /**
     * Intent extra holding the page to open first. It is read in onCreate and applied by
     * setCurrentItem at the end of prepareView, where 0 is the GameSearchFragement page and 1 the
     * GiftSearchFragement page, following the order in getItem.
     */
    public static final String TYPE_KEY = "TYPE_KEY";

    SearchHotAdapter mSearchHotAdapter;

    SearchHintAdapter mSearchHintAdapter;

    /**
     * Starting page index from TYPE_KEY, 0 when the extra is absent.
     */
    int type=0;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    SectionsPagerAdapter sectionsPagerAdapter;

    private AutoCompleteTextView editText;
    private View searchClearImg;
    private RecyclerView hotRecyclerView;
    private RecyclerView historyRecyclerView;
    private TextView searchBtnText;
    private View hotView;
    private View historyText;
    private View hotText;

    private RecyclerView hintRecyclerView;

    /**
     * History store: each search adds a row, setHistoryView reads the rows and the clear button
     * deletes them all.
     */
    private DBManager mgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        // Must exist before prepareView, because prepareView ends by calling setHistoryView, which
        // queries it.
        mgr = new DBManager(mActivity);
        type=getIntent().getIntExtra(TYPE_KEY,0);

        prepareView();

        // Goes through the view callback built in createPresenter, which maps showLoading to
        // showCircleProgress; the hot list arrives later in getHotSearchData.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getHotSearchData();
    }

    private void prepareView() {


        findViewById(R.id.back_Btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The hint list is a vertical list with the line_divider drawable drawn between rows.
        hintRecyclerView = (RecyclerView)findViewById(R.id.hint_RecyclerView);
        LinearLayoutManager hintLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration decoration = new DividerItemDecoration(mActivity,
                hintLayoutManager.getOrientation());
        decoration.setDrawable(ContextCompat.getDrawable(mActivity,R.drawable.line_divider));
        hintRecyclerView.setLayoutManager(hintLayoutManager);
        hintRecyclerView.addItemDecoration(decoration);

        searchClearImg = findViewById(R.id.search_clear_img);
        searchClearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editText is assigned further down, but this only runs on a click after
                // prepareView has finished. Emptying the field runs the TextWatcher's empty
                // branch, which hides this button again and brings back the hint and hot panels.
                editText.setText("");
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);

        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);

        // Swaps each tab's default view for the custom layout. It has to follow
        // setupWithViewPager, which creates the tabs from getCount and getPageTitle.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(sectionsPagerAdapter.getTabView(i));
            }
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        hotView = findViewById(R.id.hot_View);
        hotText = findViewById(R.id.hot_text);

        historyRecyclerView = (RecyclerView) findViewById(R.id.history_RecyclerView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity,
                mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));

        historyRecyclerView.setLayoutManager(mLayoutManager);
        historyRecyclerView.addItemDecoration(dividerItemDecoration);

        historyText = findViewById(R.id.history_Text);

        findViewById(R.id.clear_history_Text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete runs synchronously. setHistoryView then sees an empty query and hides
                // both the list and its header.
                showCircleProgress();
                mgr.deleteSearchHisAll();
                setHistoryView();
                dismissCircleProgress();
            }
        });

        hotRecyclerView = (RecyclerView) findViewById(R.id.hot_RecyclerView);
        // Hot searches are laid out three per row.
        hotRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));

        searchBtnText = (TextView) findViewById(R.id.search_Btn_Text);
        searchBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String keyWord = editText.getText().toString().trim();

                if(TextUtils.isEmpty(keyWord)){
                    //如果搜索词为空，则拿hint的作为关键词搜索
                    keyWord=editText.getHint().toString();
                }
                // Every search is added to history, including one that fell back to the hint. The
                // list is rebuilt at once so the new word shows up.
                mgr.addSearchHis(keyWord);
                setHistoryView();

                hotView.setVisibility(View.GONE);
                hintRecyclerView.setVisibility(View.GONE);

                if (mTabLayout.getSelectedTabPosition() == 0) {
                    // On FragmentPagerAdapter, instantiateItem returns the fragment already
                    // attached for that position, so the live page receives the word rather than a
                    // new instance. The casts rely on the order in getItem, and any tab other than
                    // 0 is treated as the gift page.
                    GameSearchFragement gameSearchFragement=(GameSearchFragement) sectionsPagerAdapter.instantiateItem(mViewPager,0);
                    gameSearchFragement.searchData(keyWord);
                    KeyboardUtils.hideSoftInput(mActivity);
                } else {
                    GiftSearchFragement giftSearchFragement=(GiftSearchFragement)sectionsPagerAdapter.instantiateItem(mViewPager,1);
                    giftSearchFragement.searchData(keyWord);
                    KeyboardUtils.hideSoftInput(mActivity);
                }
            }
        });


        // Source strings for hint matching, loaded once when the screen is built.
        ArrayList<String> mOriginalValues=GameController.getStringsAllGames(this);

        mSearchHintAdapter=new SearchHintAdapter(mActivity, mOriginalValues);
        // Tapping a hint fills the field and then takes the same path as the search button.
        mSearchHintAdapter.setmISearchData(new SearchHintAdapter.ISearchData() {
            @Override
            public void seachData(String data) {
                editText.setText(data);
                searchBtnText.performClick();
            }
        });
        hintRecyclerView.setAdapter(mSearchHintAdapter);

        editText = (AutoCompleteTextView) findViewById(R.id.editText);
        // mSearchHintAdapter is created above this line because the first text change calls
        // setKeyWord on it.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Non-empty text refilters the hint rows and hides the hot panel. The hint list is
                // made visible only in the empty branch, while a search hides it, so after a
                // search the hints return only once the field is emptied.
                if (!TextUtils.isEmpty(s)) {
                    mSearchHintAdapter.setKeyWord(s.toString());
                    hotView.setVisibility(View.GONE);
                    searchClearImg.setVisibility(View.VISIBLE);
                } else {

                    hintRecyclerView.setVisibility(View.VISIBLE);
                    hotView.setVisibility(View.VISIBLE);
                    searchClearImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // IME search, done and go actions, plus a hardware Enter key, are all reported as
                // handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId==EditorInfo.IME_ACTION_GO) {
                    handled = true;
                    // An Enter key sends both a down and an up event, so only the down event (or
                    // an IME action with no event) starts a search; one press therefore runs one
                    // search.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        searchBtnText.performClick();
                    }
                }
                return handled;
            }
        });

        setHistoryView();

        // The hot header stays hidden until getHotSearchData receives a non-null list.
        hotText.setVisibility(View.GONE);

        searchClearImg.setVisibility(View.GONE);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // After a tab switch, the current text is searched again in the newly selected
                // page after 300 ms. With an empty field nothing starts, so the hint fallback is
                // not used here. Each repeat adds the word to history again.
                searchBtnText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String keyWord = editText.getText().toString().trim();

                        if(!TextUtils.isEmpty(keyWord)){
                            searchBtnText.performClick();
                        }
                    }
                }, 300);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Reads the hot-search list cached in a local file and puts one random title in as the
        // field's hint, which the search button uses when the field is empty. For example, with 5
        // models nextInt(5) picks an index from 0 to 4.
        List<HotSearchModel> models = (List<HotSearchModel>) FileUtil.readFromLocal(AppConf.getHotSearchFileDirs(Game7724Application.context));
        if(models != null && !models.isEmpty()) {
            Random rand = new Random();
            int randNum = rand.nextInt(models.size());
            if(randNum < models.size()){
                editText.setHint(models.get(randNum).getTitle());
            }
        }
        // Applied last, after the page listener is attached. If this changes the page,
        // onPageSelected fires while the field is still empty, so the delayed search does nothing.
        mViewPager.setCurrentItem(type);

    }

    /**
     * Builds a new HistoryAdapter from a fresh query on every call. A null or empty result hides
     * both the list and the history header.
     */
    private void setHistoryView() {
        List<String> historyList = mgr.querySearchHis();
        if (historyList != null && !historyList.isEmpty()) {
            HistoryAdapter mHistoryAdapter = new HistoryAdapter(mActivity, historyList);
            mHistoryAdapter.setmOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked row's tag is taken as the word; a missing or empty tag starts no
                    // search.
                    String data = (String) v.getTag();
                    if (!TextUtils.isEmpty(data)) {
                        editText.setText(data);
                        searchBtnText.performClick();
                    }
                }
            });
            historyRecyclerView.setVisibility(View.VISIBLE);
            historyRecyclerView.setAdapter(mHistoryAdapter);
            historyText.setVisibility(View.VISIBLE);
        } else {
            historyRecyclerView.setVisibility(View.GONE);
            historyText.setVisibility(View.GONE);
        }
    }

    @Override
    protected SearchPresenter createPresenter() {
        // Presenter view callbacks. In getHotSearchData a null list hides the hot header, while an
        // empty non-null list still shows it with no rows. Rows carry their title as a tag, which
        // the click listener reads back.
        return new SearchPresenter(new SearchView() {
            @Override
            public void getHotSearchData(List<HotSearchModel> model) {
                    if (model != null) {
                        mSearchHotAdapter = new SearchHotAdapter(mActivity, model);
                        mSearchHotAdapter.setmOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String data = (String) v.getTag();
                                if (!TextUtils.isEmpty(data)) {
                                    editText.setText(data);
                                    searchBtnText.performClick();
                                }
                            }
                        });
                        hotRecyclerView.setAdapter(mSearchHotAdapter);
                        hotText.setVisibility(View.VISIBLE);
                    } else {
                        hotText.setVisibility(View.GONE);
                    }
            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {

            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }
        });
    }


    /**
     * Two pages, one per entry in TITLES; getCount gives the tab count that setupWithViewPager
     * creates.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"游戏", "礼包"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            MvpFragment fragment;
            switch (position) {
                case 0:
                    fragment = GameSearchFragement.newInstance();
                    break;
                case 1:
                    fragment = GiftSearchFragement.newInstance();
                    break;
                default:
                    // Reached only for positions other than 0 and 1, which getCount never
                    // produces.
                    fragment = GameSearchFragement.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        public View getTabView(int position) {
            // Inflated with no parent, because setCustomView attaches the view to the tab.
            View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }
    }


}
