/*
 * Shows a two-page swipeable list screen. A tab strip is bound to a pager whose adapter builds one
 * ClassifyDiscountListFragment per page, all with the same id and differing only by position.
 * initView inflates the layout, wires the pager, adapter and tabs in prepareView, and then opens
 * the page chosen by the hosting Activity's intent.
 */
package com.renledex.browser.newfram.module.main.discount;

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
import com.renledex.browser.newfram.base.BaseFragment;

public class MainDiscountFragment extends BaseFragment {

    public static final String TYPE_KEY = "TYPE_KEY";
    public static final String ID_KEY = "ID_KEY";
    private TabLayout mTabLayout;
    private MyViewPager mViewPager;
    int type;
    String id="49";
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater,container,savedInstanceState);
        View  view = inflater.inflate(R.layout.main_discount_fragement, container, false);
        // The starting page comes from the Activity's intent under TYPE_KEY and is 0, the first
        // page, when the extra is absent.
        type= getActivity().getIntent().getIntExtra(TYPE_KEY,0);
        prepareView(view);
        // This must come after prepareView because the pager has no adapter before that. For
        // example, a TYPE_KEY of 1 opens the second tab.
        mViewPager.setCurrentItem(type);
        return view;
    }
    private void prepareView(View view) {

        mViewPager = (MyViewPager) view.findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // The child fragment manager is used because the pages live inside this fragment, not
        // directly in the Activity.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // setupWithViewPager has just created one tab per adapter page from getPageTitle, so the
        // custom views can only be swapped in after it.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(sectionsPagerAdapter.getTabView(i));
            }
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }


    /**
     * ViewPagerAdapter
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = {"最新", "最热"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    // Every branch builds the same kind of page. Only position differs, and id is
                    // always the fixed value held in the field.
                    fragment = ClassifyDiscountListFragment.newInstance(id,position);
                    break;
                case 1:
                    fragment =ClassifyDiscountListFragment.newInstance(id,position);
                    break;

                default:
                    fragment =ClassifyDiscountListFragment.newInstance(id,position);
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // The page count, and so the tab count, follows the length of TITLES, which is two
            // here.
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
        /**
         * The view is inflated with no parent, so the root's layout params from the XML are not
         * applied; the tab supplies its own.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }
    }

}
