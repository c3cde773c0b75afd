/*
 * Two-tab ranking screen with the hottest games at position 0 and the newest at 1, built by
 * TabPagerActivity.
 */
package com.renledex.browser.game7724.activity;

import android.support.v4.app.Fragment;

import com.renledex.browser.game7724.fragment.RankingHotGamesFragment;
import com.renledex.browser.game7724.fragment.RankingNewGamesFragment;

/**
 * 排行: the hottest games first, and the newest.
 */
public class RankingGamesActivity extends TabPagerActivity {

    @Override
    protected String getScreenTitle() {
        return "排行";
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"最热", "最新"};
    }

    @Override
    protected Fragment getTabFragment(int position) {
        // Every position other than 0 gets the new-games fragment.
        return position == 0 ? new RankingHotGamesFragment() : new RankingNewGamesFragment();
    }
}
