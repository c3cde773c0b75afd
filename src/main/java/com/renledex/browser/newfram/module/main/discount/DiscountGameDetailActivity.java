/*
 * Shows a discount game's detail screen for the id passed under GID_KEY, with a view pager of
 * detail, gift, news and server fragments, each built for that id. The tab bar and divider start
 * hidden, and the start button starts disabled and blank. The two callbacks of the implemented
 * GameDetailFragment.IsOnlineOrAloneGame interface later reveal the tabs unless the type is 1, and
 * turn the button into a download action when the status is 3. A back press while the start panel
 * is hidden restores that panel instead of leaving the page.
 */
package com.renledex.browser.newfram.module.main.discount;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.module.game.GameDetailFragment;
import com.renledex.browser.newfram.module.game.GameDetailServiceFragment;
import com.renledex.browser.newfram.module.game.GameGiftFragment;
import com.renledex.browser.newfram.module.game.GameStrategyFragment;

/**
 * 折扣游戏详情页面
 */

public class DiscountGameDetailActivity extends BaseActivity implements GameDetailFragment.IsOnlineOrAloneGame{
    public static final String GID_KEY = "GID_KEY";
    public static final String IS_FROM_LOADING_AD = "IS_FROM_LOADING_AD";    // 是否从开屏页打开的
    /**
     * Game id read from the launching intent, null when the extra is absent. It is passed
     * unchanged to every tab fragment.
     */
    String gid;

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    SectionsPagerAdapter sectionsPagerAdapter;
    TextView startGameBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discount_game_detail_activity);
        gid = getIntent().getStringExtra(GID_KEY);
        prepareView();
    }

    private void prepareView() {
        initBackToolbar("示例游戏");
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setupWithViewPager creates the tabs from the adapter's page titles, so custom tab views
        // can only be attached afterwards, by index.
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // Replaces each generated tab's content with an inflated custom view that shows the same
        // title.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(sectionsPagerAdapter.getTabView(i));
            }
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        startGameBtn = (TextView) findViewById(R.id.start_game_btn);
        // Stays disabled and without text until gameStatus reports the game's state.
        startGameBtn.setEnabled(false);
        startGameBtn.setText("");

        commentReplayView = findViewById(R.id.comment_replay_view);
        startPlayView = findViewById(R.id.start_play_view);
        commentReplayView.setVisibility(View.GONE);
        startPlayView.setVisibility(View.VISIBLE);
        dividerView = findViewById(R.id.divider_view);
        dividerView.setVisibility(View.GONE);
        // Stays hidden until isOnlineOrAloneGame reports a type other than 1.
        mTabLayout.setVisibility(View.GONE);
    }

    /**
     * Two alternative bottom panels; onKeyDown switches from the comment panel back to the start
     * panel.
     */
    private View commentReplayView;
    private View startPlayView;
    private View dividerView;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKey = true;
        // When the start view is hidden, back restores it and consumes the event instead of closing
        // the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && startPlayView.getVisibility() == View.GONE) {
            commentReplayView.setVisibility(View.GONE);
            startPlayView.setVisibility(View.VISIBLE);
        } else {
            // Other keys, and back while the start panel is showing, go to the superclass handler,
            // whose result is returned.
            isKey = super.onKeyDown(keyCode, event);
        }
        return isKey;
    }

    /**
     * 类型为1时隐藏标签栏，否则显示
     */
    @Override
    public void isOnlineOrAloneGame(int type) {
        if (type == 1) {
            dividerView.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * The four titles fix the page count. getItem maps positions 0 to 3 to the detail, gift,
         * news and server fragments in that order.
         */
        private String[] TITLES = {"详情", "礼包", "资讯",  "开服" };

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks for a fragment only when it has none for a position. Positions
            // outside 0 to 3 fall back to the detail fragment.
            MvpFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = GameDetailFragment.Instance(gid);
                    break;
                case 1:
                    fragment = GameGiftFragment.Instance(gid);
                    break;
                case 2:
                    fragment = GameStrategyFragment.Instance(gid);
                    break;
                case 3:
                    fragment = GameDetailServiceFragment.Instance(gid);
                    break;
                default:
                    fragment = GameDetailFragment.Instance(gid);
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
            // Inflated without a parent because the tab attaches the custom view itself.
            View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }
    }

    @Override
    public void gameStatus(int status, String style) {
        // Status 3 makes the button a live download action that requires login. Every other status
        // shows the disabled not-yet-online state with a different background.
        if (status == 3) {
            startGameBtn.setEnabled(true);
            startGameBtn.setText("下载");
            startGameBtn.setBackgroundResource(R.drawable.play_game_btn);
            startGameBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!UserInfo.isLogin()) {
                        Intent intent = new Intent(mActivity, LoginNewActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(DiscountGameDetailActivity.this,"下载----",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else { // 暂未上线
            startGameBtn.setEnabled(false);
            startGameBtn.setText("暂未上线");
            startGameBtn.setBackgroundResource(R.drawable.nobind_pressed);
        }

    }

}
