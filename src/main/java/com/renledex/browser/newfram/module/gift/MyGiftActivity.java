/*
 * Shows three tabs in a pager: two MyGiftFragment lists told apart by a status string, then a
 * MobileGiftFragment. The inner adapter supplies both the fragments and the titles. After
 * TabLayout is wired to the pager, each tab's default look is replaced by a custom view showing
 * the same title.
 */
package com.renledex.browser.newfram.module.gift;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;

/**
 * 我的礼包: the codes the user grabbed (领号, status "1") and scavenged (淘号, status "2"), and the
 * mobile-game gifts. Each tab brings its own edit/delete action into the toolbar.
 */
public class MyGiftActivity extends BaseActivity {
    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reuses coin_detail_activity, so that layout must provide the toolbar, viewPager and
        // tabLayout ids cast below.
        setContentView(R.layout.coin_detail_activity);
        prepareView();
    }

    private void prepareView() {
        // The tabs' menus need an action bar. It is set before initBackToolbar so the back button
        // keeps that method's click handler.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar is non-null here because the toolbar was set as the action bar on
        // the line before.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initBackToolbar("我的礼包");
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        // setupWithViewPager builds the tabs from getPageTitle, so custom views can only be set
        // after this call. Any set earlier would be lost when the tabs are rebuilt.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(sectionsPagerAdapter.getTabView(i));
            }
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * The index of each title matches the position in getItem, and getCount comes from this
         * array. A fourth title would therefore fall into getItem's default branch unless a case
         * is added for it.
         */
        private final String[] TITLES = {"领号", "淘号", "手游礼包"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return MyGiftFragment.newInstance("1");
                case 1:
                    return MyGiftFragment.newInstance("2");
                default:
                    // Only position 2 reaches this branch now. The MobileGiftFragment gets "2",
                    // the same string the 淘号 tab uses, but in a different fragment class.
                    return MobileGiftFragment.newInstance(String.valueOf(position));
            }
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
            // Inflated with no parent, so any layout params on the root of custom_tab_view are not
            // applied. mActivity is inherited by the enclosing activity.
            View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }
    }
}
