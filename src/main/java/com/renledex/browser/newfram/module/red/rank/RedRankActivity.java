/*
 * Hosts three ranking tabs in a ViewPager that is linked to a TabLayout. The user info read from
 * the launching intent goes only to the first tab, the invite-ranking fragment. The other tabs get
 * RedRankRichFragment with a type of position plus one. Each tab is then given a custom view whose
 * text comes from the adapter's titles.
 */
package com.renledex.browser.newfram.module.red.rank;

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
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.RedUserInfoModel;

public class RedRankActivity extends BaseActivity {

    /**
     * May be null when the intent has no such extra; the first tab then fetches the user info
     * itself when sharing.
     */
    RedUserInfoModel.DataBean mRedUserInfoModel;

    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_rank_activity);

        mRedUserInfoModel = getIntent().getParcelableExtra("USER_INFO_DATA_KEY");

        prepareView();
    }

    private void prepareView() {

        initWhiteBackToolbar("排行榜");
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);

        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(sectionsPagerAdapter);
        // Linking creates one tab per adapter page, so the custom views can only be set after this
        // call.
        mTabLayout.setupWithViewPager(mViewPager);

        // Each tab's default view is replaced by the custom layout. Only the first tab's text is
        // marked selected here, matching page 0, which is shown first.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            //noinspection ConstantConditions
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.red_rank_custom_tab_view);
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.custom_tab_text).setSelected(true);
            }
            TextView text = (TextView) tab.getCustomView().findViewById(R.id.custom_tab_text);
            text.setText(sectionsPagerAdapter.getPageTitle(i));
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            MvpFragment fragment = null;
            // Position 0 maps to RedPullNewFragment with type 1. Position 1 maps to
            // RedRankRichFragment with type 2 and position 2 to type 3, so the type values match
            // the ones the fragments send to their presenter.
            switch (position) {
                case 0:
                    fragment = RedPullNewFragment.getInstance(1, mRedUserInfoModel);
                    break;
                default:
                    fragment = RedRankRichFragment.getInstance(position + 1);

            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count comes from TITLES, so a new title adds a page that the default branch
            // of getItem fills.
            return TITLES.length;
        }

        private final String[] TITLES = {"拉新榜", "土豪榜", "金币榜"};

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        /**
         * Inflated with a null parent, so the root's layout parameters are not applied; text comes
         * from the same titles as the tabs.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(mActivity).inflate(R.layout.red_rank_custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }
    }

}
