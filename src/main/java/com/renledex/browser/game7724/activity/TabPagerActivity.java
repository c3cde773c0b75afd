/*
 * Lays out a back header, a title, a ViewPager and a TabLayout, then fills them from three
 * subclass hooks. onCreate asks for the screen title once. The adapter asks for the tab titles and
 * fragments as the pager needs them. The TabLayout is tied to the pager, so tab taps and swipes
 * stay in step. Umeng analytics sessions are opened and closed with the activity's resume and
 * pause.
 */
package com.renledex.browser.game7724.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the screens that show two or more game lists as tabs under a back header. Subclasses
 * give the title, the tab titles and the fragment of each tab.
 */
public abstract class TabPagerActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_pager_activity);
        findViewById(R.id.tab_pager_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tab_pager_title)).setText(getScreenTitle());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        // The tab labels come from the adapter's getPageTitle, which means from getTabTitles.
        tabLayout.setupWithViewPager(viewPager);
        // Fixed mode gives every tab the same width, without scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    protected abstract String getScreenTitle();

    protected abstract String[] getTabTitles();

    protected abstract Fragment getTabFragment(int position);

    @Override
    protected void onResume() {
        super.onResume();
        // The onResume and onPause analytics calls are paired, so a subclass that overrides either
        // must call super.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private class TabsAdapter extends FragmentPagerAdapter {

        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when its manager has no fragment for that
            // position, so a fragment is not rebuilt on every swipe.
            return getTabFragment(position);
        }

        @Override
        public int getCount() {
            // The count and the labels read the same array, so every position below the count has
            // a title.
            return getTabTitles().length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitles()[position];
        }
    }
}
