/*
 * Builds the ranking screen: a spacer sized to the system status bar, above a TabLayout with four
 * tabs linked to a pager of ranking fragments. initView inflates the layout and calls prepareView,
 * which sets the spacer height from getStatusBarHeight. It then installs SectionsPagerAdapter on
 * the pager through the child fragment manager and links the tabs to the pager. Each tab's view is
 * then replaced with a custom view showing the same title. The custom views are set after
 * setupWithViewPager, because that call creates the tabs from the adapter.
 */
package com.renledex.browser.newfram.module.game.rank;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseFragment;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.module.main.discount.MyViewPager;

public class MainRankFragment extends BaseFragment {

    private View status_bar_height;
    private MyViewPager mViewPager;
    private TabLayout mTabLayout;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.main_rank_fragment, container, false);
        prepareView(view);
        return view;
    }

    private void prepareView(View view) {
        status_bar_height = view.findViewById(R.id.status_bar_height);
        // The cast requires the spacer's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) status_bar_height.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = getStatusBarHeight();// 控件的高设为状态栏高度
        status_bar_height.setLayoutParams(linearParams);

        mViewPager = (MyViewPager) view.findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // The child fragment manager makes the page fragments belong to this fragment instead of
        // to the activity.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        //给TabLayout设置关联ViewPager,使TabLayout和ViewPager相互绑定
        mTabLayout.setupWithViewPager(mViewPager);
        // Runs after setupWithViewPager, which has just created one tab for each adapter page.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(sectionsPagerAdapter.getTabView(i));
            }
        }
        //固定tab,不滚动
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * 获取状态栏的高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name. If it is missing, the id is 0, the height stays
        // 0 and the spacer collapses.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * The length of this array sets the page count, so the four titles correspond to pages 0
         * to 3 in getItem.
         */
        private final String[] TITLES = {"好评", "新游", "网游", "单机"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            MvpFragment mFragment;
            // Page 0 is the comment ranking. Pages 1, 2 and 3 each get GameRankNewFragment with an
            // argument equal to their position.
            switch (position) {
                case 0:
                    mFragment = new GameRankCommentFragment();
                    break;
                case 1:
                    mFragment = GameRankNewFragment.newInstance(1);
                    break;
                default:
                    mFragment = GameRankNewFragment.newInstance(position);
                    break;
            }
            return mFragment;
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
            // The view is inflated with no parent, so it takes no layout params from a container,
            // and it uses the mActivity context from the base fragment.
            View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }
    }
}
