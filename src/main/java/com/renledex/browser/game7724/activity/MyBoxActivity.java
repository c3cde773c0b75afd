package com.renledex.browser.game7724.activity;

import android.support.v4.app.Fragment;

import com.renledex.browser.game7724.fragment.MyBoxQiangFragment;
import com.renledex.browser.game7724.fragment.MyBoxTaoFragment;

/**
 * 我的卡箱: the gift codes the user grabbed (领号) and scavenged (淘号). Callers open it only for a
 * logged-in user.
 */
public class MyBoxActivity extends TabPagerActivity {

    @Override
    protected String getScreenTitle() {
        return "我的卡箱";
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"领号", "淘号"};
    }

    @Override
    protected Fragment getTabFragment(int position) {
        return position == 0 ? new MyBoxQiangFragment() : new MyBoxTaoFragment();
    }
}
