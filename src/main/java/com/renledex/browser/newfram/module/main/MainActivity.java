/*
 * Hosts the main screen, where a bottom navigation bar's tab choice swaps fragments into
 * sub_content. onCreate first builds a four-tab layout, then asks the presenter for the server's
 * open status with version. The reply rebuilds the bar as five tabs when open and four when not,
 * and resets the content to the game fragment. Fragment fields are created on first use and kept,
 * so both layouts and the intent-driven paths reuse the same instances. Back presses go through a
 * two-press exit that notifies an optional listener before ending the process.
 */
package com.renledex.browser.newfram.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.renledex.bottomnavigationbarlibrary.BottomNavigationBar;
import com.renledex.bottomnavigationbarlibrary.BottomNavigationItem;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Game7724System;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.MyBaseIfOpenModel;
import com.renledex.browser.newfram.module.download.MianDownloadFragment;
import com.renledex.browser.newfram.module.game.rank.MainRankFragment;
import com.renledex.browser.newfram.module.main.game.MainGameFragement;
import com.renledex.browser.newfram.module.main.gift.MainGiftFragment;
import com.renledex.browser.newfram.module.main.user.NoUserCenterFragment;
import com.renledex.browser.newfram.module.main.user.UserCenterFragment;
import com.renledex.browser.newfram.module.red.RedMainFragment;
import com.renledex.browser.newfram.module.tribal.MainTribalFragment;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面
 */

public class MainActivity extends MvpActivity<MainPresenter> {
    /**
     * Intent extra key holding a tab position. The same number picks different fragments depending
     * on which layout is built: 2 is the tribal tab with five tabs but NoUserCenterFragment with
     * four.
     */
    public static final String INDEX = "INDEX";
    /**
     * Sent as the only argument of the open-status request in onCreate.
     */
    private String version = "4.2";
    /**
     * Last open status from the server; stays false until a non-null reply arrives.
     */
    boolean isOpen;
    private BottomNavigationBar mBottomNavigationBar;
    /**
     * These fragment fields start null and are filled lazily by the tab listeners and helper
     * methods. They are then reused on later selections and across layout rebuilds.
     */
    private MainGameFragement mHomeFragment;
    private MianDownloadFragment mMianDownloadFragment;

    private MainTribalFragment mMianTribalFragment;

    private UserCenterFragment mPersonFragment;
    private NoUserCenterFragment mNoPersonFragment;
    private MainGiftFragment mGiftFragment;
    private MainRankFragment mMainRankFragment;
    private RedMainFragment mRedMainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_main);
        // Builds the four-tab bar and shows the game fragment right away, so the screen is usable
        // before the asynchronous open-status reply arrives.
        prepareNoOpenView();
        // The reply lands in the MainView built by createPresenter, which may rebuild the bar a
        // second time.
        mvpPresenter.getIsoPenData(version);
        Game7724System.init(mActivity);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            // A missing extra yields -1, so only intents that carry a non-negative INDEX change
            // the tab.
            int index = intent.getIntExtra(INDEX, -1);
            if (index >= 0) {
                mBottomNavigationBar.selectTab(index);
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onNewIntent never calls setIntent, so this reads the launching intent. The extra is
        // removed once handled, so the tribal fragment is shown on the first resume only.
        if (getIntent().getIntExtra("TribalGroupIntroActivity", 0) == 1) {
            getIntent().removeExtra("TribalGroupIntroActivity");
            gotoMainTribalFragment();
        }
    }

    /**
     * 准备开服状态的tab项
     */
    private void prepareIsOpenView() {

        mBottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        // prepareNoOpenView has already filled this bar in onCreate, so it is cleared before the
        // five items are added.
        mBottomNavigationBar.clearAll();
        mBottomNavigationBar.setBarBackgroundColor(R.color.transparent);
        mBottomNavigationBar.setBackgroundStyle(1);
        mBottomNavigationBar.setMode(1);
        // Item order fixes the positions handled below: 0 game, 1 download, 2 tribal, 3 user
        // center, 4 red cards.
        mBottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.ic_main_tab_game_selected, getString(R.string.tab_game)).setInactiveIconResource(R.drawable.ic_main_tab_game_unselected).setActiveColorResource(R.color.title_bar_color).setInActiveColorResource(R.color.login_text_lgray))
                .addItem(new BottomNavigationItem(R.drawable.ic_main_tab_download_selected, getString(R.string.tab_download)).setInactiveIconResource(R.drawable.ic_main_tab_download_unselected).setActiveColorResource(R.color.title_bar_color).setInActiveColorResource(R.color.login_text_lgray))
                .addItem(new BottomNavigationItem(R.drawable.ic_main_tab_tribal_selected, getString(R.string.tab_tribal)).setInactiveIconResource(R.drawable.ic_main_tab_tribal_unselected).setActiveColorResource(R.color.title_bar_color).setInActiveColorResource(R.color.login_text_lgray))
                .addItem(new BottomNavigationItem(R.drawable.ic_main_tab_user_selected, getString(R.string.tab_user)).setInactiveIconResource(R.drawable.ic_main_tab_user_unselected).setActiveColorResource(R.color.title_bar_color).setInActiveColorResource(R.color.login_text_lgray))
                .addItem(new BottomNavigationItem(R.mipmap.ic_red_bug, "红包").setActiveColorResource(R.color.title_bar_color).setInActiveColorResource(R.color.login_text_lgray))
                .setFirstSelectedPosition(0)
                .initialise();

        mBottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Each selection replaces whatever occupies sub_content with the cached fragment
                // for that position, creating it first if needed. A position with no case commits
                // an empty transaction.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                switch (position) {
                    case 0:
                        if (mHomeFragment == null) {
                            mHomeFragment = new MainGameFragement();
                        }
                        transaction.replace(R.id.sub_content, mHomeFragment);
                        break;
                    case 1:
                        if (mMianDownloadFragment == null) {
                            mMianDownloadFragment = new MianDownloadFragment();
                        }
                        transaction.replace(R.id.sub_content, mMianDownloadFragment);
                        break;
                    case 2:
                        if (mMianTribalFragment == null) {
                            mMianTribalFragment = new MainTribalFragment();
                        }
                        transaction.replace(R.id.sub_content, mMianTribalFragment);
                        break;
                    case 3:
                        if (mPersonFragment == null) {
                            mPersonFragment = new UserCenterFragment();
                        }
                        transaction.replace(R.id.sub_content, mPersonFragment);
                        break;
                    case 4:
                        if (mRedMainFragment == null) {
                            mRedMainFragment = new RedMainFragment();
                        }
                        transaction.replace(R.id.sub_content, mRedMainFragment);
                        break;
                }
                // A plain commit throws IllegalStateException if a tab is selected after the
                // activity's state has been saved.
                transaction.commit();
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }

        });
        // Rebuilding leaves the bar on position 0, so the content is reset to the game fragment to
        // match, whatever tab was showing before.
        setDefaultFragment();
    }

    /**
     * 准备无开服状态的tab项
     */
    private void prepareNoOpenView() {

        mBottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        mBottomNavigationBar.clearAll();
        mBottomNavigationBar.setBarBackgroundColor(R.color.transparent);
        mBottomNavigationBar.setBackgroundStyle(1);
        mBottomNavigationBar.setMode(1);
        // Only four items here: 0 game, 1 tribal, 2 NoUserCenterFragment, 3 red cards. Download has
        // no tab in this layout.
        mBottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.ic_main_tab_game_selected, getString(R.string.tab_game)).setInactiveIconResource(R.drawable.ic_main_tab_game_unselected).setActiveColorResource(R.color.title_bar_color).setInActiveColorResource(R.color.login_text_lgray))
                .addItem(new BottomNavigationItem(R.drawable.ic_main_tab_tribal_selected, getString(R.string.tab_tribal)).setInactiveIconResource(R.drawable.ic_main_tab_tribal_unselected).setActiveColorResource(R.color.title_bar_color).setInActiveColorResource(R.color.login_text_lgray))
                .addItem(new BottomNavigationItem(R.drawable.ic_main_tab_user_selected, getString(R.string.tab_user)).setInactiveIconResource(R.drawable.ic_main_tab_user_unselected).setActiveColorResource(R.color.title_bar_color).setInActiveColorResource(R.color.login_text_lgray))
                .addItem(new BottomNavigationItem(R.mipmap.ic_red_bug, "红包").setActiveColorResource(R.color.title_bar_color).setInActiveColorResource(R.color.login_text_lgray))
                .setFirstSelectedPosition(0)
                .initialise();

        mBottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Same scheme as the five-tab listener, but the positions shift: 1 is tribal, and
                // 2 is NoUserCenterFragment rather than UserCenterFragment.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                switch (position) {
                    case 0:
                        if (mHomeFragment == null) {
                            mHomeFragment = new MainGameFragement();
                        }
                        transaction.replace(R.id.sub_content, mHomeFragment);
                        break;
                    case 1:
                        if (mMianTribalFragment == null) {
                            mMianTribalFragment = new MainTribalFragment();
                        }
                        transaction.replace(R.id.sub_content, mMianTribalFragment);
                        break;
                    case 2:
                        if (mNoPersonFragment == null) {
                            mNoPersonFragment = new NoUserCenterFragment();
                        }
                        transaction.replace(R.id.sub_content, mNoPersonFragment);
                        break;
                    case 3:
                        if (mRedMainFragment == null) {
                            mRedMainFragment = new RedMainFragment();
                        }
                        transaction.replace(R.id.sub_content, mRedMainFragment);
                        break;
                }
                transaction.commit();
            }

            @Override
            public void onTabUnselected(int position) {

            }


            @Override
            public void onTabReselected(int position) {

            }

        });
        // This also runs from onCreate, making the game fragment the first content shown.
        setDefaultFragment();
    }

    /**
     * Shows the game fragment through commitAllowingStateLoss, which does not throw if it runs
     * after the activity state has been saved.
     */
    private void setDefaultFragment() {
        if (mHomeFragment == null) {
            mHomeFragment = new MainGameFragement();
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.sub_content, mHomeFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Swaps the tribal fragment in directly without calling selectTab, so the bar keeps
     * highlighting its current tab while tribal content shows; onResume is the caller.
     */
    private void gotoMainTribalFragment() {
        if (mMianTribalFragment == null) {
            mMianTribalFragment = new MainTribalFragment();
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.sub_content, mMianTribalFragment)
                .commit();
    }

    @Override
    protected MainPresenter createPresenter() {
        // Only getIsoPenData acts; the loading and failure callbacks do nothing, so without a
        // reply the four-tab layout from onCreate stays.
        return new MainPresenter(new MainView() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void getDataFail(String msg) {

            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getIsoPenData(MyBaseIfOpenModel myBaseIfOpenModel) {
                // A null model keeps the current layout. Otherwise the result flag picks the
                // layout, and either rebuild resets the content to the game fragment.
                if (myBaseIfOpenModel != null) {
                    isOpen = myBaseIfOpenModel.getData().isResult();
                    Log.e("isOpen---->>>", isOpen + "");
                    if (isOpen) {
                        prepareIsOpenView();
                    } else {
                        prepareNoOpenView();
                    }

                }
            }
        });
    }

    /**
     * Static, so the two-press window is shared by every MainActivity instance in the process and
     * outlives a recreated activity.
     */
    private static Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never reached for any key; back presses go to exitBy2Click instead.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            exitBy2Click();

        }
        return false;
    }

    /**
     * On the first back press, this sets isExit, shows a toast and starts a Timer that clears the
     * flag after 2000 ms; a press while the flag is set exits. For example, presses at 0 s and 1.5
     * s exit, while presses at 0 s and 2.5 s just show the toast twice.
     */
    private void exitBy2Click() {
        if(!isExit){
            isExit = true;
            CommonUtils.showToast(this, "再按一次退出程序");
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Runs on the Timer's own thread; cancelling afterwards ends that one-shot
                    // timer's thread.
                    isExit = false;
                    tExit.cancel();
                }
            }, 2000);
        }else{
            // The listener is optional and is told before the activity finishes.
            if (mIMainListener != null) {
                mIMainListener.finish();
            }
            if (mBottomNavigationBar == null) {
                mBottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
            }
            // postDelayed runs the block on the main thread 200 ms later, and System.exit(0) then
            // ends the whole process, not just this activity.
            mBottomNavigationBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    System.exit(0);
                }
            }, 200);
        }
    }


    /**
     * Null unless setIMainListener is called; only the confirming back press invokes it.
     */
    IMainListener mIMainListener;

    public void setIMainListener(IMainListener IMainListener) {
        mIMainListener = IMainListener;
    }

    public interface IMainListener {
        void finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
