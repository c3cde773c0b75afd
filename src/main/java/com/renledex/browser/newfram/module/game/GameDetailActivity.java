/*
 * Shows one game's detail screen for the gid passed in the launching Intent. A ViewPager holds
 * four fragments that SectionsPagerAdapter creates, each given the same gid, and each tab uses a
 * custom view. The detail fragment calls back through IsOnlineOrAloneGame. isOnlineOrAloneGame
 * decides whether the tabs and divider show, and gameStatus enables and wires the start button.
 * Pressing Back first swaps the comment reply panel back to the start-play panel before it leaves
 * the screen.
 */
package com.renledex.browser.newfram.module.game;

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

import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.base.mvp.MvpFragment;

/**
 * 7724游戏详情
 */

public class GameDetailActivity extends BaseActivity implements GameDetailFragment.IsOnlineOrAloneGame {
    /**
     * Intent extra key holding the game id that onCreate reads.
     */
    public static final String GID_KEY = "GID_KEY";
    public static final String IS_FROM_LOADING_AD = "IS_FROM_LOADING_AD";
    private ViewPager mViewPager;
    SectionsPagerAdapter sectionsPagerAdapter;
    private TabLayout mTabLayout;
    String gid;
    TextView startGameBtn;
    /**
     * The two bottom panels are shown one at a time; prepareView starts with startPlayView
     * visible.
     */
    private View commentReplayView;
    private View startPlayView;
    private  View  dividerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_detail_activity);
        // gid is null if the extra is missing, and it is passed unchanged to every page fragment
        // and to the start-play Intent.
        gid = getIntent().getStringExtra(GID_KEY);
        prepareView();
    }

    private void prepareView() {
        initBackToolbar("7724游戏");
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        //设置自定义标签视图
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            // Tabs exist only after setupWithViewPager, so custom views are set afterwards, one
            // per adapter page; getTabAt can return null, hence the check.
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab!=null)
                tab.setCustomView(sectionsPagerAdapter.getTabView(i));
        }

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        startGameBtn = (TextView) findViewById(R.id.start_game_btn);
        // The button stays disabled and blank until gameStatus reports the game's status.
        startGameBtn.setEnabled(false);
        startGameBtn.setText("");
        commentReplayView= findViewById(R.id.comment_replay_view);
        startPlayView = findViewById(R.id.start_play_view);

        commentReplayView.setVisibility(View.GONE);
        startPlayView.setVisibility(View.VISIBLE);

        dividerView =findViewById(R.id.divider_view);
        dividerView.setVisibility(View.GONE);
        // Tabs and divider stay hidden until isOnlineOrAloneGame says otherwise, so at first only
        // the detail page can be seen.
        mTabLayout.setVisibility(View.GONE);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back is consumed only when the start-play panel is hidden, and it restores that panel
        // instead of finishing. Any other key, or Back with the panel already visible, goes to the
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && startPlayView.getVisibility() == View.GONE) {
            commentReplayView.setVisibility(View.GONE);
            startPlayView.setVisibility(View.VISIBLE);
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void isOnlineOrAloneGame(int isOnline) {
        // Only the value 1 hides the tabs and divider; any other value, for example 0, shows them.
        if (isOnline == 1) {
            dividerView.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void gameStatus(int status, final String style) {
        // Only status 3 makes the game playable; every other status disables the button and gives
        // it a fixed label and pressed-style background.
        if (status == 3) {
            startGameBtn.setEnabled(true);
            startGameBtn.setText("开始玩");
            startGameBtn.setBackgroundResource(R.drawable.play_game_btn);
            startGameBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked on each click rather than when the listener is set, so a
                    // user who logs in afterwards can start without a new status call.
                    if (!UserInfo.isLogin()) {
                        Intent intent = new Intent(mActivity, LoginNewActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(mActivity, GameStartPlayActivity.class);
                        intent.putExtra("game_id", gid);
                        intent.putExtra("IS_SHOW_MAIN_KEY", false);
                        intent.putExtra("SCREEN_ORIENTATION_KEY", style);
                        startActivity(intent);
                    }
                }
            });
        } else {
            startGameBtn.setEnabled(false);
            startGameBtn.setText("暂未上线");
            startGameBtn.setBackgroundResource(R.drawable.nobind_pressed);
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles in page order. Their count sets getCount, so each added title needs a matching
         * case in getItem.
         */
        private String[] TITLES = {"详情", "礼包", "资讯", "开服"};


        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            MvpFragment fragment;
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
                // Positions outside 0 to 3 fall back to the detail fragment.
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
            // The view is inflated with a null parent, so the layout root's layout params are not
            // applied; the text is the page title for the same position.
            View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }

    }
}
