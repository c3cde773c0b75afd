/*
 * Hosts two tabs, 最新 and 最热. Each tab is a ClassifyListFragment built with the same id from the
 * launching intent and told its tab position. The intent also supplies the toolbar title and,
 * under TYPE_KEY, the tab that opens first. setCurrentItem runs only after prepareView has
 * attached the adapter.
 */
package com.renledex.browser.newfram.module.main.classify;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;

public class ClassifyListActivity extends BaseActivity {
    public static final String ID_KEY = "ID_KEY";
    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String TYPE_KEY = "TYPE_KEY";

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * getStringExtra returns null when ID_KEY is absent, so in that case this empty default is
     * replaced by null.
     */
    String id="";
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_detail_activity);
        id = getIntent().getStringExtra(ID_KEY);
        // Defaults to 0, the first tab.
        type = getIntent().getIntExtra(TYPE_KEY,0);
        prepareView();
        mViewPager.setCurrentItem(type);
    }

    private void prepareView() {
        String title = getIntent().getStringExtra(TITLE_KEY);
        initBackToolbar(title);

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Custom tab views are set only after setupWithViewPager, which creates one tab per
        // adapter page, titled from getPageTitle.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (null != tab) {
                tab.setCustomView(sectionsPagerAdapter.getTabView(i));
            }
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"最新", "最热"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return ClassifyListFragment.newInstance(id, position);
                case 1:
                    return ClassifyListFragment.newInstance(id, position);
                default:
                    break;
            }
            return ClassifyListFragment.newInstance(id, position);
        }

        @Override
        public int getCount() {
            // The tab count comes from TITLES, so adding a title adds a page, which getItem also
            // serves through its default path.
            return TITLES.length;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        /**
         * Inflated without a parent because TabLayout takes it as a custom view. Its text is the
         * page title for the same position.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }
    }
}
