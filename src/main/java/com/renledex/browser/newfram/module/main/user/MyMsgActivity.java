package com.renledex.browser.newfram.module.main.user;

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
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.utils.FileUtil;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.module.coin.CoinGetFragment;

/**
 * Three message tabs. A red dot compares the times saved on disk with the times passed in the
 * intent.
 */
public class MyMsgActivity extends BaseActivity {
    //ui
    private ViewPager mViewPager;
    SectionsPagerAdapter sectionsPagerAdapter;
    private TabLayout mTabLayout;

    RedDotModel newModel;
    public static final String KEY = "KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_detail_activity);
        // This may be null. Then no red dot is shown, cleared or saved.
        newModel = (RedDotModel) getIntent().getSerializableExtra(KEY);
        prepareView();
    }

    private void prepareView() {
        initBackToolbar("我的消息");
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);

        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Re-reads the saved record on every selection and copies the selected tab's time
                // from the intent. It writes the record back and hides that tab's dot. If nothing
                // is saved yet, nothing is written.
                RedDotModel orderModel = (RedDotModel) FileUtil.readFromLocal(AppConf.getRedDotFileDirs(Game7724Application.context));
                if (orderModel != null && newModel != null) {
                    // Positions follow TITLES: 0 system, 1 comment, 2 feedback.
                    if (position == 1) {
                        orderModel.getData().setLastCommentMsgTime(newModel.getData().getLastCommentMsgTime());
                        FileUtil.serialize2Local(orderModel, AppConf.getRedDotFileDirs(Game7724Application.context));
                        mTabLayout.getTabAt(position).getCustomView().findViewById(R.id.red_dot_img).setVisibility(View.GONE);
                    } else if (position == 0) {
                        orderModel.getData().setLastSysMsgTime(newModel.getData().getLastSysMsgTime());
                        FileUtil.serialize2Local(orderModel, AppConf.getRedDotFileDirs(Game7724Application.context));
                        mTabLayout.getTabAt(position).getCustomView().findViewById(R.id.red_dot_img).setVisibility(View.GONE);
                    } else if (position == 2) {
                        orderModel.getData().setLastFeedbackMsgTime(newModel.getData().getLastFeedbackMsgTime());
                        FileUtil.serialize2Local(orderModel, AppConf.getRedDotFileDirs(Game7724Application.context));
                        mTabLayout.getTabAt(position).getCustomView().findViewById(R.id.red_dot_img).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        mViewPager.addOnPageChangeListener(onPageChangeListener);

        // Tabs are created from the adapter here, so the custom views must be set after this call.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(sectionsPagerAdapter.getTabView(i));
            }
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);


        // Picks the starting tab. It stays on 0 when the system time differs. Otherwise it opens 1
        // if the comment time changed, else 2 if the feedback time changed. Example: system and
        // comment times equal but feedback times different opens tab 2. Moving away from 0
        // triggers onPageSelected, which saves that tab's time and clears its dot.
        RedDotModel orderModel = (RedDotModel) FileUtil.readFromLocal(AppConf.getRedDotFileDirs(Game7724Application.context));
        if (orderModel != null && newModel != null) {
            if (orderModel.getData().getLastSysMsgTime() == newModel.getData().getLastSysMsgTime()) {
                if (orderModel.getData().getLastCommentMsgTime() != newModel.getData().getLastCommentMsgTime()) {
                    mViewPager.setCurrentItem(1);
                } else {
                    if (orderModel.getData().getLastFeedbackMsgTime() != newModel.getData().getLastFeedbackMsgTime()) {
                        mViewPager.setCurrentItem(2);
                    }
                }
            }
        }
        // Staying on 0 fires no page selection, so the start tab's time is saved here.
        if (mViewPager.getCurrentItem() == 0) {
            onPageChangeListener.onPageSelected(0);
        }

    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * The order must match getItem and the position checks in onPageSelected and getTabView.
         */
        private final String[] TITLES = {"系统通知", "评论回复", "反馈回复"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new MySystemNoticeFragemnt();
                case 1:
                    return  new MyCommentFragemnt();
                case 2:
                    return new MyFeedbackFragment();
                default:
                    return CoinGetFragment.getInstance(position);
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        /**
         * Builds a tab with its title. The dot shows on tabs 1 and 2 when the saved and intent
         * times differ, and tab 0 never shows one. If either model is missing, the layout's
         * default visibility stays.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(mActivity).inflate(R.layout.my_msg_custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));

            View redDotImg = v.findViewById(R.id.red_dot_img);
            RedDotModel orderModel = (RedDotModel) FileUtil.readFromLocal(AppConf.getRedDotFileDirs(Game7724Application.context));
            if (orderModel != null && newModel != null) {
                if (position == 1) {
                    if (orderModel.getData().getLastCommentMsgTime() == newModel.getData().getLastCommentMsgTime()) {
                        redDotImg.setVisibility(View.GONE);
                    } else {
                        redDotImg.setVisibility(View.VISIBLE);
                    }
                } else if (position == 2) {
                    if (orderModel.getData().getLastFeedbackMsgTime() == newModel.getData().getLastFeedbackMsgTime()) {
                        redDotImg.setVisibility(View.GONE);
                    } else {
                        redDotImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    redDotImg.setVisibility(View.GONE);
                }
            }

            return v;
        }
    }

}
