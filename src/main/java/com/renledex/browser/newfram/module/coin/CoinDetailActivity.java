/*
 * Shows a screen of two swipeable tabs, each page a CoinGetFragment built for its page position.
 * prepareView runs once in onCreate after the layout is set: it wires the pager adapter, binds the
 * tab bar to the pager, then puts a custom label view on each tab. The loading and error callbacks
 * implement CoinDetailView and map onto the base activity's progress and toast helpers, and the
 * presenter is created with this activity as its view.
 */
package com.renledex.browser.newfram.module.coin;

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
import com.renledex.browser.newfram.base.mvp.MvpActivity;

/**
 * 奇币明细: two tabs of coin records, recharges (type 0) and spending (type 1).
 */
public class CoinDetailActivity extends MvpActivity<CoinDetailPresenter> implements CoinDetailView {
    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_detail_activity);
        // Must follow setContentView, since prepareView looks the pager and tab bar up in that
        // layout and findViewById would return null before it.
        prepareView();
    }

    @Override
    protected CoinDetailPresenter createPresenter() {
        return new CoinDetailPresenter(this);
    }

    private void prepareView() {
        initBackToolbar("奇币明细");
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        // Tabs are rebuilt from the page titles here, so the custom views go in afterwards.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // getTabAt returns null for an index with no tab, hence the check.
            if (tab != null) {
                tab.setCustomView(sectionsPagerAdapter.getTabView(i));
            }
        }
        // Fixed mode spreads the two tabs across the full width instead of letting them scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void showLoading() {
        showCircleProgress();
    }

    @Override
    public void hideLoading() {
        hideLoadingProgressBar();
    }

    @Override
    public void getDataFail(String msg) {
        toastShow(msg);
    }

    @Override
    public void getDataFail(int msg) {
        toastShow(msg);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Positions are the CoinGetFragment types: 0 recharge, 1 spending.
         */
        private final String[] TITLES = {"充值记录", "消费记录"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when it holds no fragment for a page yet, so each
         * position, 0 or 1, builds its fragment once.
         */
        @Override
        public Fragment getItem(int position) {
            return CoinGetFragment.getInstance(position);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only 0 and 1 are valid; any other position throws ArrayIndexOutOfBoundsException,
            // and getCount keeps the pager within that range.
            return TITLES[position];
        }

        public View getTabView(int position) {
            // Inflated with no parent, so the layout root's layout parameters are dropped and the
            // tab sizes the view itself.
            View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            // Reuses getPageTitle so the custom label always matches the title the tab was built
            // from.
            tv.setText(getPageTitle(position));
            return v;
        }
    }
}
