/*
 * Two-tab list of online games with newest at position 0 and hottest at 1. TabPagerActivity builds
 * the screen from these three hooks.
 */
package com.renledex.browser.game7724.activity;

import android.support.v4.app.Fragment;

import com.renledex.browser.game7724.fragment.OnlineHotGamesFragment;
import com.renledex.browser.game7724.fragment.OnlineNewGamesFragment;

/**
 * 网游: the newest and the hottest online games.
 */
public class OlineNewHotGamesActivity extends TabPagerActivity {

    @Override
    protected String getScreenTitle() {
        return "网游";
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"最新", "最热"};
    }

    @Override
    protected Fragment getTabFragment(int position) {
        // Every position other than 0 gets the hot-games fragment.
        return position == 0 ? new OnlineNewGamesFragment() : new OnlineHotGamesFragment();
    }
}
