/*
 * Shows a two-page screen where a tab strip drives a ViewPager. onCreate reads an id and a
 * starting page index from the launching Intent, prepareView wires the pager to its adapter and to
 * the tabs, and only after that is the pager moved to the requested page. The inner adapter builds
 * the fragment for each page position and also supplies the inflated custom view used for each tab
 * header. Tab labels and page count both come from the same TITLES array.
 */
package com.renledex.browser.newfram.module.game;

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
import com.renledex.browser.newfram.module.game.service.GameNewFragment;
import com.renledex.browser.newfram.module.game.service.GameServiceFragment;

public class GameNewServiceActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    public static final String ID_KEY = "ID_KEY";
    public static final String TYPE_KEY = "TYPE_KEY";
    /**
     * Starts empty but is replaced by whatever getStringExtra returns, which is null when the
     * Intent has no ID_KEY.
     */
    String id = "";
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_detail_activity);
        id = getIntent().getStringExtra(ID_KEY);
        // A missing TYPE_KEY yields 0, so the first page is shown by default.
        type = getIntent().getIntExtra(TYPE_KEY, 0);
        prepareView();
        // Must run after prepareView, because mViewPager is null until prepareView finds it and
        // has no pages until the adapter is set.
        mViewPager.setCurrentItem(type);
    }


    private void prepareView() {
        initBackToolbar("新游");
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        // setupWithViewPager creates one tab per adapter page, titled from getPageTitle. The loop
        // below then replaces each tab's content with the custom view, so it has to run after this
        // call.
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

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0, and any position outside 0..1, gives a new GameNewFragment. Position 1
            // gives a GameServiceFragment. FragmentPagerAdapter only asks for a position whose
            // fragment it does not already hold.
            MvpFragment mvpFragment = null;
            switch (position) {
                case 0:
                    mvpFragment = GameNewFragment.newInstance();
                    break;
                case 1:
                    mvpFragment = GameServiceFragment.newInstance();
                    break;
                default:
                    mvpFragment = GameNewFragment.newInstance();
                    break;
            }
            return mvpFragment;
        }

        @Override
        public int getCount() {
            // Two titles mean two pages, so the tab loop in prepareView runs twice.
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position]; }

        private final String[] TITLES = new String[]{
                "上新",
                "开服",
        };

        public View getTabView(int position) {
            // Inflates without a parent and labels the view through getPageTitle, so the tab text
            // stays tied to TITLES.
            View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }
    }
}
