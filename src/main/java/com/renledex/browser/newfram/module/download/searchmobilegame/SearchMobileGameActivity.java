/*
 * Runs a two-tab search screen for games and gift packs. A text box, a hot panel, a search-history
 * list kept through DBManager, and a ViewPager with a game fragment and a gift fragment make up
 * the screen. The search button's click handler is the single place that checks the keyword,
 * stores it in history, hides the hot panel and passes the keyword to the fragment of the selected
 * tab. History taps, keyboard actions and tab switches all call performClick on that button. The
 * TYPE_KEY intent extra chooses which tab opens first.
 */
package com.renledex.browser.newfram.module.download.searchmobilegame;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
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
import com.renledex.browser.game7724.db.DBManager;
import com.renledex.browser.game7724.utils.GameController;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.module.search.HistoryAdapter;

import java.util.List;

public class SearchMobileGameActivity extends BaseActivity {
    public static final String TYPE_KEY = "TYPE_KEY";
    private AutoCompleteTextView editText;
    private TextView searchBtnText;
    private View historyText;
    private View hotView;
    private RecyclerView historyRecyclerView;
    SectionsPagerAdapter sectionsPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private View searchClearImg;
    /**
     * Local store that holds the search history; it is read by setHistoryView and written by the
     * search and clear handlers.
     */
    private DBManager mgr;
    /**
     * Index of the first tab to show, read from the TYPE_KEY extra (0 when absent) and applied at
     * the end of prepareView.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_mobile_game_activity);
        mgr = new DBManager(this);
        // Read before prepareView, because prepareView ends with setCurrentItem(type).
        type = getIntent().getIntExtra(TYPE_KEY, 0);
        prepareView();
    }

    /**
     * Wires every view and listener. editText is assigned partway through, but the listeners that
     * use it only run after this method returns.
     */
    private void prepareView() {
        findViewById(R.id.back_Btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        LinearLayoutManager hintLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration decoration = new DividerItemDecoration(mActivity, hintLayoutManager.getOrientation());
        decoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));

        searchClearImg = findViewById(R.id.search_clear_img);
        searchClearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with empty input, which shows the hot
                // panel again and hides this icon.
                editText.setText("");
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        // setupWithViewPager builds one tab per adapter page from getPageTitle. The loop that
        // follows then swaps each tab's default view for the inflated custom one, so it must run
        // after this call.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(sectionsPagerAdapter.getTabView(i));
            }
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        hotView = findViewById(R.id.hot_View);
        historyRecyclerView = (RecyclerView) findViewById(R.id.history_RecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        historyRecyclerView.setLayoutManager(mLayoutManager);
        historyRecyclerView.addItemDecoration(dividerItemDecoration);
        historyText = findViewById(R.id.history_Text);

        // Deletes all history, then calls setHistoryView, which finds an empty list and hides both
        // the list and its heading. Every step runs on the UI thread between showing and
        // dismissing the progress indicator.
        findViewById(R.id.clear_history_Text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCircleProgress();
                mgr.deleteSearchMobileGameHisAll();
                setHistoryView();
                dismissCircleProgress();
            }
        });

        searchBtnText = (TextView) findViewById(R.id.search_Btn_Text);
        searchBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to empty, so it gets the toast and triggers no
                // search.
                String keyWord = editText.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    toastShow("请输入游戏名称");
                } else {
                    // The keyword is stored before the search runs. The visible history list is
                    // only rebuilt when setHistoryView is called.
                    mgr.addSearchMobileGameHis(keyWord);
                    hotView.setVisibility(View.GONE);
                    if (mTabLayout.getSelectedTabPosition() == 0) {
                        // instantiateItem returns the fragment the FragmentManager already holds
                        // for that position, or creates it through getItem. The casts match
                        // getItem: position 0 is the game fragment and 1 is the gift fragment.
                        SearchMobileGameFragment searchFragement = (SearchMobileGameFragment) sectionsPagerAdapter.instantiateItem(mViewPager, 0);
                        searchFragement.searchData(keyWord);
                        KeyboardUtils.hideSoftInput(mActivity);
                    } else {
                        SearchMobileGiftFragment giftSearchFragement = (SearchMobileGiftFragment) sectionsPagerAdapter.instantiateItem(mViewPager, 1);
                        giftSearchFragement.searchData(keyWord);
                        KeyboardUtils.hideSoftInput(mActivity);
                    }
                }
            }
        });

        //全局游戏列表
        GameController.getStringsAllGames(this);
        editText = (AutoCompleteTextView) findViewById(R.id.editText);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text hides the hot panel and shows the clear icon. Empty text restores the
                // panel and hides the icon.
                if (!TextUtils.isEmpty(s)) {
                    hotView.setVisibility(View.GONE);
                    searchClearImg.setVisibility(View.VISIBLE);
                } else {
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
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Accepts the search, done and go IME actions, plus a hardware Enter key that
                // arrives with a KeyEvent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_GO) {

                    // A hardware Enter sends both a down and an up event. Clicking only on
                    // ACTION_DOWN (or when there is no event) runs the search once, and the up
                    // event is still consumed because handled is true.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        searchBtnText.performClick();
                    }
                    handled = true;
                }
                return handled;
            }
        });

        setHistoryView();
        // Starts hidden because the box starts empty, and the text watcher only runs once the text
        // changes.
        searchClearImg.setVisibility(View.GONE);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // After a 300 ms delay, the search reruns if the box holds a keyword. By then
                // getSelectedTabPosition reports the new page, so performClick sends the keyword
                // to the newly shown fragment. With an empty box, switching tabs does nothing.
                searchBtnText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String keyWord = editText.getText().toString().trim();
                        if (!TextUtils.isEmpty(keyWord)) {
                            searchBtnText.performClick();
                        }
                    }
                }, 300);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Called after the page listener is registered, so onPageSelected fires for a non-zero
        // type. The box is still empty, so no search runs. ViewPager clamps out-of-range values to
        // 0..1.
        mViewPager.setCurrentItem(type);
    }

    /**
     * Rebuilds the history list from the database each time it is called. A null or empty result
     * hides both the list and its heading.
     */
    private void setHistoryView() {
        List<String> historyList = mgr.querySearchMobileGameHis();

        if (historyList == null || historyList.isEmpty()) {
            historyRecyclerView.setVisibility(View.GONE);
            historyText.setVisibility(View.GONE);
        } else {
            HistoryAdapter mHistoryAdapter = new HistoryAdapter(mActivity, historyList);
            mHistoryAdapter.setmOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each history row carries its keyword as the view tag. Tapping it fills the
                    // box and runs the normal search path, which stores the keyword in history
                    // again.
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
        }
    }

    /**
     * Serves the two pages. TITLES fixes the page count at 2, and both getPageTitle and getTabView
     * read from it.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = new String[]{"游戏", "礼包"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            MvpFragment fragment;
            switch (position) {
                case 0:
                    fragment = SearchMobileGameFragment.newInstance();
                    break;
                case 1:
                    fragment = SearchMobileGiftFragment.newInstance();
                    break;
                // Any other position falls back to a game fragment. The page count of 2 means only
                // 0 and 1 are requested.
                default:
                    fragment = SearchMobileGameFragment.newInstance();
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
            // Inflates the tab layout without a parent and fills in the page title, for use as a
            // custom tab view.
            View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }

    }
}
