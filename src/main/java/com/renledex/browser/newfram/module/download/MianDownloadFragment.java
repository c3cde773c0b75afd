/*
 * Hosts the download section: a search entry, a download manager entry, and four swipeable pages
 * with tabs. prepareView sets both entries to start their activities and gives the pager a
 * SectionsPagerAdapter built on the child fragment manager. It then links the TabLayout to the
 * pager and replaces each tab's content with a custom view carrying the same title. The adapter
 * maps each page position to a fragment and takes titles from one array, whose length also sets
 * the page count.
 */
package com.renledex.browser.newfram.module.download;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.statist.Statist;
import com.renledex.browser.newfram.base.BaseFragment;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.module.download.Gift.GiftFragment;
import com.renledex.browser.newfram.module.download.downloadbox.YDownloadListActivity;
import com.renledex.browser.newfram.module.download.newgame.NewFragment;
import com.renledex.browser.newfram.module.download.newgame.NewGameFragment;
import com.renledex.browser.newfram.module.download.rank.RankFragment;
import com.renledex.browser.newfram.module.download.searchmobilegame.SearchMobileGameActivity;
import com.renledex.browser.newfram.module.main.discount.MyViewPager;

public class MianDownloadFragment extends BaseFragment {

    private MyViewPager mViewPager;
    private TabLayout mTabLayout;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(R.layout.main_download_fragment, container, false);
        prepareView(rootView);
        return rootView;
    }

    private void prepareView(View view) {
        view.findViewById(R.id.main__search_view).setOnClickListener(new View.OnClickListener() {
            @Statist(event = "手游搜索", module = "mobile_game_search")
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, SearchMobileGameActivity.class));
            }
        });


        view.findViewById(R.id.download_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, YDownloadListActivity.class));
            }
        });
        mViewPager = (MyViewPager) view.findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // Tabs exist only after setupWithViewPager, so the custom views must be set after that
        // call. Each custom view gets its page title from getTabView.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null)
                tab.setCustomView(sectionsPagerAdapter.getTabView(i));
        }
        // Fixed mode spreads the four tabs across the full width instead of letting them scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Titles match getItem by index, and the array length is the page count returned by
         * getCount.
         */
        private final String[] TITLES = new String[]{"排行", "新游", "分类", "礼包"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
         * that position yet, so each page is normally created once.
         */
        @Override
        public Fragment getItem(int position) {
            MvpFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = RankFragment.newInstance();
                    break;
                case 1:
                    fragment = NewFragment.newInstance();
                    break;
                // Pages 2 and 3 receive their own position as an argument.
                case 2:
                    fragment = NewGameFragment.newInstance(position);
                    break;
                case 3:
                    fragment = GiftFragment.newInstance(position);
                    break;
                default:
                    fragment = RankFragment.newInstance();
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
            // Inflating with a null parent means the layout parameters on the XML root are not
            // applied.
            View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }
    }

}
