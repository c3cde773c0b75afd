/*
 * Shows the user's level, gold, odd, money and experience bar above a paged friend list, and lets
 * the user accept or reject requests, delete friends, collect a friend's red card, share, or open
 * search and a friend's detail page. onCreate asks the presenter for page 1, and the anonymous
 * view built in createPresenter receives each server result and writes it back into the adapter,
 * the user-info bean and the header views. currentPage and loadingMore are shared between the
 * load-more listener and the result callbacks so that a failed page can be rolled back. Reward
 * animations run through RedView, and the app bar offset and the end of each counter animation
 * decide whether the title or the toolbar search entry is visible. Child screens are started for
 * results, and successful changes call setResult(RESULT_OK).
 */
package com.renledex.browser.newfram.module.red.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.ReceiveFriendRedCardModel;
import com.renledex.browser.newfram.model.RedFriendAcceptModel;
import com.renledex.browser.newfram.model.RedFriendListModel;
import com.renledex.browser.newfram.model.RedShareModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.module.red.RedShareActivity;
import com.renledex.browser.newfram.module.red.RedShortagePowerActivity;
import com.renledex.browser.newfram.module.red.card.RedCashGetActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.newfram.widget.RedView;
import com.renledex.browser.newfram.widget.RiseNumberTextView;

/**
 * 好友管理
 */

public class RedFriendsManageActivity extends MvpActivity<RedFriendsManagePresenter> {

    /**
     * Experience bar: its max is next_experience and its progress is experience, set in
     * setUserInfoView and again after rewards.
     */
    private ProgressBar horizontalProgressBar;
    private TextView levelText;
    /**
     * Animated counters in the header; each one hides the header again when its rise finishes.
     */
    private RiseNumberTextView goldText;
    private RiseNumberTextView qibiText;
    private RiseNumberTextView moenyText;

    private PullToRefreshRecyclerView recyclerView;
    private RedFriendsManageAdapter mRedFriendsManageAdapter;
    /**
     * 1-based page index; it is incremented before a load-more request and decremented in
     * getDataFail(String) if that request fails, so a failed page 2 leaves it at 1 and the next
     * scroll asks for page 2 again.
     */
    private int currentPage;

    /**
     * True only between onLoadMoreItems and the next list result or string failure; it tells
     * getDataFail whether there is a page to roll back.
     */
    private boolean loadingMore;

    private ComNoRestultsView comNoResultsView;

    /**
     * User stats from the intent extra or from getRedUserInfoData; rewards are added to it
     * locally, and it is passed on to the search, detail and shortage screens. While it is null,
     * several handlers fetch it instead of acting.
     */
    RedUserInfoModel.DataBean mRedUserInfoModel;

    /**
     * Latest red-card reward, read later by the animation-end callback and by the 102 result
     * handler.
     */
    ReceiveFriendRedCardModel.DataBean mRedCardReceiveModel;

    /**
     * Hidden at start; it is given the tapped row through setCurrentView and a target counter
     * through startViewAnimation, and it reports the finished type through IAnimationEnd.
     */
    private RedView redView;

    private TextView titleText;
    private TextView searchToolbarText;//toolbar头部的搜索

    private TextView searchText;//列表数据为0时候提示去查找好友，顺便索引

    /**
     * Header block, shown while a reward animates and hidden when a counter animation ends.
     */
    private View topInfoView;//上面的用户信息

    //处理滑动时候的上面显示和隐藏的逻辑
    public enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Last app bar state seen; it starts null, so the first offset callback always applies its
     * visibility change.
     */
    public CollapsingToolbarLayoutState state;

    private AppBarLayout appBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_friends_manage_activity);

        // The same extra key is used for the screens this activity starts, so the bean travels on
        // unchanged.
        mRedUserInfoModel = getIntent().getParcelableExtra("USER_INFO_DATA_KEY");
        prepareView();
        currentPage = 1;
        // mvpView is the anonymous view created in createPresenter, so this shows this activity's
        // progress indicator.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getRedFriendListData(currentPage);
        // Without user info from the intent, the header is filled later when getRedUserInfoData's
        // callback calls setUserInfoView.
        if (mRedUserInfoModel == null) {
            mvpPresenter.getRedUserInfoData();
        } else {
            setUserInfoView();
        }

    }

    /**
     * Finds every view and attaches every listener; onCreate calls it before sending requests,
     * because the result callbacks use these fields.
     */
    private void prepareView() {

        initWhiteBackToolbar("好友管理");
        redView = (RedView) findViewById(R.id.red_view);
        redView.setVisibility(View.GONE);

        topInfoView = findViewById(R.id.top_info_view);
        horizontalProgressBar = (ProgressBar) findViewById(R.id.horizontal_progressBar);
        levelText = (TextView) findViewById(R.id.level_text);
        goldText = (RiseNumberTextView) findViewById(R.id.gold_text);
        // When the gold counter finishes, the header hides and, if the title is gone because the
        // bar is collapsed, the search entry that the reward display hid comes back. The odd and
        // money counters do the same. titleText is read only when these fire, after it has been
        // assigned below.
        goldText.setEndListener(new RiseNumberTextView.EndListener() {
            @Override
            public void onEndFinish() {
                topInfoView.setVisibility(View.GONE);
                if (titleText.getVisibility() == View.GONE) {
                    searchToolbarText.setVisibility(View.VISIBLE);
                }
            }
        });
        qibiText = (RiseNumberTextView) findViewById(R.id.qibi_text);
        qibiText.setEndListener(new RiseNumberTextView.EndListener() {
            @Override
            public void onEndFinish() {
                topInfoView.setVisibility(View.GONE);
                if (titleText.getVisibility() == View.GONE) {
                    searchToolbarText.setVisibility(View.VISIBLE);
                }
            }
        });
        moenyText = (RiseNumberTextView) findViewById(R.id.moeny_text);
        moenyText.setEndListener(new RiseNumberTextView.EndListener() {
            @Override
            public void onEndFinish() {
                topInfoView.setVisibility(View.GONE);
                if (titleText.getVisibility() == View.GONE) {
                    searchToolbarText.setVisibility(View.VISIBLE);
                }
            }
        });

        titleText = (TextView) findViewById(R.id.toolbar_title_text);

        searchToolbarText = (TextView) findViewById(R.id.search_toolbar_text);
        // Opens search with the user info; on return, request code 1001 reloads the list from page
        // 1.
        searchToolbarText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, RedFriendsSearchActicity.class);
                intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                startActivityForResult(intent, 1001);
            }
        });

        searchText = (TextView) findViewById(R.id.search_text);
        // Same search entry, reached from the hint shown above an empty list.
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, RedFriendsSearchActicity.class);
                intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                startActivityForResult(intent, 1001);
            }
        });

        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity,
                mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        // Sets loadingMore and advances the page before requesting, so the list callback appends
        // instead of replacing; after page 1, reaching the end requests page 2.
        recyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                loadingMore = true;
                currentPage++;
                mvpPresenter.getRedFriendListData(currentPage);
            }
        });
        recyclerView.addDefaultFootDownView();
        recyclerView.setRefreshEnadble(false);
        // This file passes true here and after every non-empty page, and passes false once a page
        // comes back empty or with a code other than 1.
        recyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_view);
        // Tapping the no-results view repeats onCreate's start: page 1 with a loading indicator,
        // plus user info if it is missing.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getRedFriendListData(currentPage);
                if (mRedUserInfoModel == null) {
                    mvpPresenter.getRedUserInfoData();
                } else {
                    setUserInfoView();
                }
            }
        });
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);

        // Offset 0 means fully expanded, and an absolute offset at or beyond the total scroll
        // range means collapsed. With a range of 300, an offset of -300 hides the title and shows
        // search, while -120 counts as intermediate and shows the title. The state check stops the
        // views being reset on every pixel of scrolling.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    // Expanded
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                        titleText.setVisibility(View.VISIBLE);
                        searchToolbarText.setVisibility(View.GONE);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // Collapsed
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                        titleText.setVisibility(View.GONE);
                        searchToolbarText.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Internedient
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        titleText.setVisibility(View.VISIBLE);
                        searchToolbarText.setVisibility(View.GONE);
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });

        mRedFriendsManageAdapter = new RedFriendsManageAdapter(mActivity);
        // Each callback gets the tapped view, whose tag holds the row position as an Integer.
        mRedFriendsManageAdapter.setIFriendManage(new RedFriendsManageAdapter.IFriendManage() {
            @Override
            public void acceptOrRejectFriend(View v, int status) {
                int position = (int) v.getTag();
                mvpPresenter.mvpView.showLoading();
                // status goes to the presenter and comes back in acceptFriendData, where 1 updates
                // the row and 2 removes it.
                mvpPresenter.acceptFriendData(mRedFriendsManageAdapter.getData(position).getApply_id(), status, position);
            }

            @Override
            public void getRedCard(View v) {
                int position = (int) v.getTag();
                // The reward handler adds to the user bean's totals, so with no bean it only
                // fetches one and drops this tap.
                if (mRedUserInfoModel == null) {
                    mvpPresenter.getRedUserInfoData();
                    return;
                }
                mvpPresenter.mvpView.showLoading();
                // Remembers the tapped row so the reward animation can start from it.
                redView.setCurrentView(v);
                mvpPresenter.receiveFriendRedCardData(mRedFriendsManageAdapter.getData(position).getUid(), position);
            }

            @Override
            public void share() {
                if (mRedUserInfoModel == null) {
                    mvpPresenter.getRedUserInfoData();
                } else {
                    Intent intent = new Intent(mActivity, RedShareActivity.class);
                    // Money that is not positive is replaced by 0.5f; for example, money 0 sends
                    // 0.5.
                    if (mRedUserInfoModel.getMoney() > 0) {
                        intent.putExtra("KEY_MONEY", mRedUserInfoModel.getMoney());
                    } else intent.putExtra("KEY_MONEY", 0.5f);
                    intent.putExtra("KEY_TYPE", 1);
                    intent.putExtra("KEY_TITLE", "");
                    intent.putExtra("KEY_CONTENT", "");
                    intent.putExtra("KEY_URL", mRedUserInfoModel.getUrl());
                    intent.putExtra("KEY_PIC", mRedUserInfoModel.getQrcode());
                    startActivityForResult(intent, 108);
                }
            }

            @Override
            public void deleteFriend(View v) {
                final int position = (int) v.getTag();
                RedFriendListModel.DataBean data = mRedFriendsManageAdapter.getData(position);
                // The dialog names the friend; on confirm, the uid is read again at the captured
                // position and sent with that position, so the result can remove the same row.
                new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
                    @Override
                    public void onSureClick() {
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.deleteRedFriendData(mRedFriendsManageAdapter.getData(position).getUid(), position);
                    }

                    @Override
                    public void cancelClick() {

                    }
                }, "是否删除好友 " + data.getNickname() + " ?").showDialog();
            }
        });

        mRedFriendsManageAdapter.setmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the friend's page with the row's uid, avatar, nickname and level; request
                // code 1001 reloads the list on return.
                int position = (int) v.getTag();
                RedFriendListModel.DataBean dataBean = mRedFriendsManageAdapter.getData(position);
                //此处跳转到个人主页面
                Intent intent = new Intent(mActivity, RedFriendDetailActivity.class);
                intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                intent.putExtra("KEY_UID", dataBean.getUid());
                intent.putExtra("KEY_HEAD_IMG", dataBean.getHead_img());
                intent.putExtra("KEY_NICKNAME", dataBean.getNickname());
                intent.putExtra("KEY_LEVEL", dataBean.getLevel());
                startActivityForResult(intent, 1001);
            }
        });

        recyclerView.setAdapter(mRedFriendsManageAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; any other result code leaves the screen as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Result of the cash screen started for a money reward.
                case 102:
                    if (data != null) {
                        RedShareModel.DataBean dataBean = data.getParcelableExtra("SHARE_RESULT_DATA_KEY");
                        // A positive share amount replaces the stored reward money, and the money
                        // animation then runs; its TYPE_MONEY end branch adds that amount to the
                        // user's total.
                        if (dataBean.getMoney() > 0) {
                            mRedCardReceiveModel.setMoney(dataBean.getMoney());
                            if (searchToolbarText.getVisibility() == View.VISIBLE) {
                                searchToolbarText.setVisibility(View.GONE);
                            }
                            topInfoView.setVisibility(View.VISIBLE);
                            redView.startViewAnimation(moenyText, RedView.TYPE_MONEY);
                        }
                    } else {
                        // With no data, only the experience bar is refreshed, and user info is
                        // fetched again once experience reaches next_experience.
                        horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                        if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                            mvpPresenter.getRedUserInfoData();
                        }
                    }
                    break;
                case 1001://重新加载好友列表
                    currentPage = 1;
                    mvpPresenter.getRedFriendListData(currentPage);
                    // Passes the change on so the caller of this screen can refresh too.
                    setResult(RESULT_OK);
                    break;
            }
        }
    }

    @Override
    protected RedFriendsManagePresenter createPresenter() {
        // Each callback is one server result; most hide the loading indicator first and treat code
        // 1 as success.
        return new RedFriendsManagePresenter(new RedFriendsManageView() {
            @Override
            public void deleteRedFriendData(BaseModel model, int index) {
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        // The row is removed from the adapter data before refreshRemoveView
                        // notifies the list, so the list is not reloaded.
                        mRedFriendsManageAdapter.removeData(index);
                        refreshRemoveView(index);

                        setResult(RESULT_OK);
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getRedUserInfoData(RedUserInfoModel model) {
                // Replaces the whole bean, so locally added gold, odd and money are overwritten
                // with server values; a failed fetch leaves the header as it was.
                if (model != null && model.getCode() == 1) {
                    mRedUserInfoModel = model.getData();
                    setUserInfoView();
                }
            }

            @Override
            public void receiveFriendRedCardData(ReceiveFriendRedCardModel model, int index) {
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null) {
                            //1.更新用户积分体力
                            mRedCardReceiveModel = model.getData();
                            RedFriendListModel.DataBean dataBean = mRedFriendsManageAdapter.getData(index);
                            dataBean.setUser_status(model.getData().getUser_status());
                            dataBean.setRest_time(model.getData().getRest_time());
                            mRedFriendsManageAdapter.setData(index, dataBean);

                            // Experience and gold are added before any animation, so each end
                            // branch reads totals that already include them.
                            mRedUserInfoModel.setExperience(mRedUserInfoModel.getExperience() + mRedCardReceiveModel.getExperience());
                            mRedUserInfoModel.setGold(mRedUserInfoModel.getGold() + mRedCardReceiveModel.getGold());

                            redView.setAddGoldTextView(mRedCardReceiveModel.getGold(), mRedCardReceiveModel.getExperience());
                            redView.setIAnimationEnd(new RedView.IAnimationEnd() {
                                @Override
                                public void animationEnd(int type) {
                                    if (type == RedView.TYPE_GOLD) {
                                        goldText.runIntTo(mRedUserInfoModel.getGold());
                                        horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                                        // Reaching the threshold fetches user info again for the
                                        // new level and threshold; for example, experience 95 plus
                                        // 10 is 105, which meets a next_experience of 100.
                                        if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                                            mvpPresenter.getRedUserInfoData();
                                        }
                                    } else if (type == RedView.TYPE_MONEY) {
                                        // Money is added only when its animation ends, so a share
                                        // amount stored at request 102 is counted once.
                                        mRedUserInfoModel.setMoney(mRedUserInfoModel.getMoney() + mRedCardReceiveModel.getMoney());

                                        moenyText.runFloatTo(mRedUserInfoModel.getMoney());
                                        goldText.runIntTo(mRedUserInfoModel.getGold());
                                        horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                                        if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                                            mvpPresenter.getRedUserInfoData();
                                        }
                                    } else if (type == RedView.TYPE_ODD) {
                                        // Odd is added only when the odd animation ends, as with
                                        // money.
                                        mRedUserInfoModel.setOdd(mRedUserInfoModel.getOdd() + mRedCardReceiveModel.getOdd());

                                        qibiText.runIntTo(mRedUserInfoModel.getOdd());
                                        goldText.runIntTo(mRedUserInfoModel.getGold());
                                        horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
                                        if (mRedUserInfoModel.getExperience() >= mRedUserInfoModel.getNext_experience()) {
                                            mvpPresenter.getRedUserInfoData();
                                        }
                                    }
                                }
                            });

                            if (mRedCardReceiveModel.getMoney() > 0) {
                                Intent intent = new Intent(mActivity, RedCashGetActivity.class);
                                intent.putExtra("KID_KEY", mRedCardReceiveModel.getKid());
                                intent.putExtra("MONEY_KEY", mRedCardReceiveModel.getMoney());
                                intent.putExtra("TOTAL_MONEY_KEY", mRedUserInfoModel.getMoney());
                                intent.putExtra("KEY_URL", mRedUserInfoModel.getUrl());
                                intent.putExtra("KEY_QR_CODE", mRedUserInfoModel.getQrcode());
                                // Request code 102 returns here through onActivityResult.
                                startActivityForResult(intent, 102);
                            } else if (model.getData().getOdd() > 0) {
                                if (searchToolbarText.getVisibility() == View.VISIBLE) {
                                    searchToolbarText.setVisibility(View.GONE);
                                }
                                topInfoView.setVisibility(View.VISIBLE);
                                redView.startViewAnimation(qibiText, RedView.TYPE_ODD);
                            } else if (model.getData().getGold() > 0) {
                                if (searchToolbarText.getVisibility() == View.VISIBLE) {
                                    searchToolbarText.setVisibility(View.GONE);
                                }
                                topInfoView.setVisibility(View.VISIBLE);
                                redView.startViewAnimation(goldText, RedView.TYPE_GOLD);
                            }
                            refreshListItemData(index);
                            setResult(RESULT_OK);
                        }
                    } else if (model.getCode() == -2) {
                        Intent intent = new Intent(mActivity, RedShortagePowerActivity.class);
                        intent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                        startActivity(intent);
                    } else if (model.getCode() == -3) {
                        // Code -3 sets the row's user_status to 5 and redraws it, and also shows
                        // the server message.
                        RedFriendListModel.DataBean dataBean = mRedFriendsManageAdapter.getData(index);
                        dataBean.setUser_status(5);
                        mRedFriendsManageAdapter.setData(index, dataBean);
                        toastShow(model.getMsg());
                        refreshListItemData(index);
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void acceptFriendData(RedFriendAcceptModel model, int status, int index) {
                hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        // Status 1 copies the server's fields into the row; the response's
                        // open_time goes into rest_time.
                        if (status == 1) {
                            if (model.getData() != null) {
                                RedFriendListModel.DataBean dataBean = mRedFriendsManageAdapter.getData(index);
                                dataBean.setApply_id(model.getData().getApply_id());
                                dataBean.setIs_online(model.getData().getIs_online());
                                dataBean.setUser_status(model.getData().getUser_status());
                                dataBean.setRest_time(model.getData().getOpen_time());
                                dataBean.setOffline_content(model.getData().getOffline_content());
                                dataBean.setLevel(model.getData().getLevel());
                                mRedFriendsManageAdapter.setData(index, dataBean);
                                refreshListItemData(index);
                            }
                        } else if (status == 2) {
                            //2.刷新列表相关视图
                            mRedFriendsManageAdapter.removeData(index);
                            refreshRemoveView(index);
                        }
                        setResult(RESULT_OK);
                    } else {
                        toastShow(model.getMsg());
                    }
                }
            }

            @Override
            public void getRedFriendListData(RedFriendListModel model) {
                hideLoading();
                loadingMore = false;
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null && !model.getData().isEmpty()) {
                            // Page 1 replaces the list and later pages append to it.
                            if (currentPage == 1 || mRedFriendsManageAdapter == null) {
                                mRedFriendsManageAdapter.setList(model.getData());
                            } else {
                                mRedFriendsManageAdapter.addData(model.getData());
                            }
                            recyclerView.onFinishLoading(true, false);
                        } else {
                            // An empty page 1 clears the list, while an empty later page keeps the
                            // rows already shown and stops paging; currentPage keeps that empty
                            // page's number.
                            if (currentPage == 1 && model.getData() != null) {
                                mRedFriendsManageAdapter.setList(model.getData());
                            }
                            recyclerView.setOnLoadMoreComplete();
                            recyclerView.onFinishLoading(false, false);
                        }

                        // Any code-1 reply hides the no-results view, even when the list is empty.
                        comNoResultsView.setVisibility(View.GONE);
                        setResult(RESULT_OK);
                    } else {
                        // A code other than 1 stops paging without changing currentPage.
                        recyclerView.setOnLoadMoreComplete();
                        recyclerView.onFinishLoading(false, false);
                    }
                }
            }

            @Override
            public void getDataFail(int msg) {
                toastShow(msg);
            }

            @Override
            public void getDataFail(String msg) {
                recyclerView.setOnLoadMoreComplete();
                if (loadingMore) {
                    loadingMore = false;
                    currentPage--;
                    recyclerView.onFinishLoading(true, false);
                }
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                hideLoadingProgressBar();
            }
        });
    }

    /**
     * The caller has already removed the row from the adapter data. RecyclerView throws if
     * notified while it is computing a layout, so the change is only notified when it is idle and
     * not in layout, otherwise it is skipped. Paging is re-enabled 100 ms later.
     */
    private void refreshRemoveView(final int index) {

        recyclerView.setOnLoadMoreComplete();
        if (!recyclerView.getRecyclerView().isComputingLayout()
                && recyclerView.getRecyclerView().getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            mRedFriendsManageAdapter.refreshRemoveData(index);
        }
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.onFinishLoading(true, false);
            }
        }, 100);
    }

    /**
     * Same as refreshRemoveView, but notifies a changed row at index instead of a removed one.
     */
    private void refreshListItemData(final int index) {

        recyclerView.setOnLoadMoreComplete();
        if (!recyclerView.getRecyclerView().isComputingLayout()
                && recyclerView.getRecyclerView().getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            mRedFriendsManageAdapter.refreshData(index);
        }
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.onFinishLoading(true, false);
            }
        }, 100);
    }

    /**
     * Fills the header from the bean; with max next_experience, experience 40 of 100 shows 40
     * percent. A null bean triggers a fetch, and the fetch callback calls back here.
     */
    private void setUserInfoView() {
        if (mRedUserInfoModel != null) {
            // Concatenation turns the numbers into text; a float money of 0.5 shows as "0.5".
            levelText.setText(mRedUserInfoModel.getLevel() + "");
            goldText.setText(mRedUserInfoModel.getGold() + "");
            qibiText.setText(mRedUserInfoModel.getOdd() + "");
            moenyText.setText(mRedUserInfoModel.getMoney() + "");

            horizontalProgressBar.setMax(mRedUserInfoModel.getNext_experience());
            horizontalProgressBar.setProgress(mRedUserInfoModel.getExperience());
        } else {
            mvpPresenter.getRedUserInfoData();
        }

    }
}
