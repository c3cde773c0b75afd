/*
 * Hosts a two-tab pager of collected games, with H5 games in H5GameFragment and mobile games in
 * MobileGameFragment, plus a header menu button that drives batch deletion. The TYPE_KEY intent
 * extra picks the starting tab. The menu label holds the edit state. Pressing it on "编辑" puts the
 * selected tab's adapter into edit mode and records that tab. Pressing it again either leaves edit
 * mode when nothing is marked or asks that same fragment to show its removal dialog.
 */
package com.renledex.browser.newfram.module.game.college;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.base.mvp.MvpFragment;

public class MyCollegeGameActivity extends BaseActivity {

    public static final String TYPE_KEY = "TYPE_KEY";
    public static final String ID_KEY = "ID_KEY";
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    int type;
    String id = "";
    private TextView menu_text;
    /**
     * Tab that entered edit mode, kept so the second press acts on the same fragment even if the
     * user has switched tabs since.
     */
    private int editTab;
    SectionsPagerAdapter sectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_college_game_activity);
        id = getIntent().getStringExtra(ID_KEY);
        // A missing extra falls back to 0, the H5 tab; the value is used directly as a pager
        // index.
        type = getIntent().getIntExtra(TYPE_KEY, 0);
        prepareView();
        mViewPager.setCurrentItem(type);
    }

    private void prepareView() {
        findViewById(R.id.back_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        menu_text = (TextView) findViewById(R.id.menu_text);
        menu_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditGame();
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // Custom tab views are set only after setupWithViewPager, since that call rebuilds the
        // tabs from the adapter's titles.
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
         * Order matches getItem, with index 0 for H5GameFragment and index 1 for
         * MobileGameFragment; getCount comes from this array's length.
         */
        private final String[] TITLES = {"H5游戏", "手游"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            MvpFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = H5GameFragment.newInstance();
                    break;
                case 1:
                    fragment = MobileGameFragment.newInstance();
                    break;
                default:
                    fragment = H5GameFragment.newInstance();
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
            // Inflated with no parent because TabLayout attaches the view itself through
            // setCustomView.
            View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }
    }

    private void EditGame() {
        // The label text is the only record of edit mode, so the strings set below must match this
        // comparison exactly.
        if (menu_text.getText().equals("编辑")) {
            menu_text.setText("删除");
            editTab = mTabLayout.getSelectedTabPosition();
            if (editTab == 0) {
                // instantiateItem returns the fragment already added for that position when there
                // is one, rather than a fresh one from getItem, so the adapter reached here is the
                // one on screen.
                H5GameFragment fragment = (H5GameFragment)
                        sectionsPagerAdapter.instantiateItem(mViewPager, 0);
                // If the fragment's adapter field is null, only the label changes and no rows
                // enter edit mode.
                if (fragment.mMyGameListAdapter != null) {
                    fragment.mMyGameListAdapter.setEdit(true);
                }
            } else {
                MobileGameFragment fragment = (MobileGameFragment)
                        sectionsPagerAdapter.instantiateItem(mViewPager, 1);
                if (fragment.mMobileGameListAdapter != null) {
                    fragment.mMobileGameListAdapter.setEdit(true);
                }

            }

        } else {
            if (editTab == 0) {
                H5GameFragment fragment = (H5GameFragment)
                        sectionsPagerAdapter.instantiateItem(mViewPager, 0);
                if (fragment.mMyGameListAdapter != null) {
                    // An empty id string from getSeleteDelete means no row is marked, so edit mode
                    // simply ends; otherwise the fragment's dialog takes over and only the label
                    // is reset here.
                    if (TextUtils.isEmpty(fragment.mMyGameListAdapter.getSeleteDelete())) {
                        menu_text.setText("编辑");
                        fragment.mMyGameListAdapter.setEdit(false);
                    } else {
                        fragment.cancelGamesDialog();
                        menu_text.setText("编辑");
                    }
                } else {
                    menu_text.setText("编辑");
                }
            } else {
                MobileGameFragment fragment = (MobileGameFragment)
                        sectionsPagerAdapter.instantiateItem(mViewPager, 1);
                if (fragment.mMobileGameListAdapter != null) {
                    if (TextUtils.isEmpty(fragment.mMobileGameListAdapter.getSeleteDelete())) {
                        menu_text.setText("编辑");
                        fragment.mMobileGameListAdapter.setEdit(false);
                    } else {
                        fragment.cancelGamesDialog();
                        menu_text.setText("编辑");
                    }
                } else {
                    menu_text.setText("编辑");
                }

            }
        }
    }


}
