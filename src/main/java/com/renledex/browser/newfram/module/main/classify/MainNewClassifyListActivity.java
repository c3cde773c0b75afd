/*
 * Screen with three tabs bound to a ViewPager. The first two tabs show ClassifyListFragment for
 * the category id from the intent, with the tab position as the second argument; the third shows
 * the static grid MainClassifyFragment. onCreate reads ID_KEY and TYPE_KEY before prepareView
 * builds the adapter whose getItem reads id. TYPE_KEY picks the starting tab and defaults to 0.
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
import com.renledex.browser.newfram.base.BaseFragment;

/**
 * 分类列表页
 */

public class MainNewClassifyListActivity extends BaseActivity {
    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String ID_KEY = "ID_KEY";
    public static final String TYPE_KEY = "TYPE_KEY";
    /**
     * getStringExtra returns null when ID_KEY is missing, which replaces this empty default.
     */
    String id = "";
    int type;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_detail_activity);
        id = getIntent().getStringExtra(ID_KEY);
        type = getIntent().getIntExtra(TYPE_KEY, 0);
        prepareView();

        // Runs after the adapter is set. ViewPager clamps out-of-range values, so a type of 5
        // opens tab 2.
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

        // Custom tab views must be set after setupWithViewPager, because that call rebuilds the
        // tabs from the adapter's page titles.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null)
                tab.setCustomView(sectionsPagerAdapter.getTabView(i));
        }

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {
                "最新", "最热", "分类"
        };

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            // getCount returns 3, so positions 0 and 1 give list fragments for the same id, and 2
            // gives the category grid.
            switch (position) {
                case 0:
                    fragment = ClassifyListFragment.newInstance(id, position);
                    break;
                case 1:
                    fragment = ClassifyListFragment.newInstance(id, position);
                    break;
                case 2:
                    fragment = MainClassifyFragment.newInstance();
                    break;
                default:
                    fragment = ClassifyListFragment.newInstance(id, position);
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
            // The view is inflated with a null parent, so layout params on the root of
            // custom_tab_view are not applied.
            View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }
    }

}
