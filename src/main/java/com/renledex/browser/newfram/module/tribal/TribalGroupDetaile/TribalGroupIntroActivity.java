/*
 * Shows a tribal group's profile page: icon, name, creation time, intro, member count and a
 * horizontal member strip, and lets the user quit or dissolve the group or open its edit and
 * member screens. The screen owns a TribalGroupIntroPresenter built around an anonymous
 * TribalGroupIntroView; it starts the group info and first member page requests, and the presenter
 * calls back into that view with results. The two responses can arrive in either order, so the
 * group info is kept in mTribalGroupIntroModel and handed to the member adapter whichever way
 * round they come. The member response also decides, from is_admin, which action the bottom button
 * offers, and that button's label is later read back to choose the request.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.db.DBManager;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.TribalGroupIntroModel;
import com.renledex.browser.newfram.model.TribalGroupMemberListModel;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup.EditMyTribalGroupActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class TribalGroupIntroActivity extends MvpActivity<TribalGroupIntroPresenter> {

    protected CircleProgressBar circleProgressBar;
    /**
     * Retry placeholder: shown when the group info response is null, and a tap on it re-runs both
     * requests.
     */
    private ComNoRestultsView comNoResultsView;
    private ImageView icon_img;
    private TextView name_text;
    private TextView time_text;
    private TextView intro_text;
    private TextView person_num_text;
    /**
     * Label of the bottom quit/dissolve button; its text doubles as the state the click handler
     * reads, so it must match the strings set in getGroupMemberData exactly.
     */
    private TextView edit_tribal_group_text;
    private RecyclerView recycler_view;
    private RelativeLayout more_btn;
    private LinearLayout edit_tribal_group_intro_ll;
    private LinearLayout logot_View;
    private LinearLayout next_top_ll;

    /**
     * Parsed once in onCreate from the intent and reused for every request and for the extras
     * passed to the edit and member screens.
     */
    int group_id;
    /**
     * Latest group info response; null until getGroupData first receives a model, which the edit
     * click checks before reading it.
     */
    TribalGroupIntroModel mTribalGroupIntroModel;
    //加载页
    private int mCurrentPage = 1;
    /**
     * Local database helper opened in onCreate and closed in onDestroy; used only to drop this
     * group's local rows after a successful dissolve.
     */
    DBManager mgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribal_group_intro_activity);

        // The extra must be a decimal string; parseInt throws on a missing or non-numeric value.
        // The screens opened from here receive group_id as an int extra instead.
        group_id = Integer.parseInt(getIntent().getStringExtra("group_id"));

        mgr = new DBManager(mActivity);
        // Views must be bound before the requests below, since their callbacks write into them.
        prepareView();

        mCurrentPage = 1;
        // Shows the spinner, then starts the group info and first member page requests back to
        // back; the first of them to reach onCompleted hides the spinner again.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGroupData(group_id);
        mvpPresenter.getGroupMemberData(group_id, mCurrentPage, 10);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the load whenever the screen comes back to the foreground, e.g. after returning
        // from the edit screen, so an edited name, intro or icon shows up; the page resets to 1 so
        // the member strip is rebuilt from the start.
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGroupData(group_id);
        mvpPresenter.getGroupMemberData(group_id, mCurrentPage, 10);
    }

    private void prepareView() {
        initWhiteBackToolbar("部落资料");

        icon_img = (ImageView) findViewById(R.id.icon_img);
        name_text = (TextView) findViewById(R.id.name_text);
        time_text = (TextView) findViewById(R.id.time_text);
        intro_text = (TextView) findViewById(R.id.intro_text);
        person_num_text = (TextView) findViewById(R.id.person_num_text);
        edit_tribal_group_text = (TextView) findViewById(R.id.edit_tribal_group_text);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        more_btn = (RelativeLayout) findViewById(R.id.more_btn);
        edit_tribal_group_intro_ll = (LinearLayout) findViewById(R.id.edit_tribal_group_intro_ll);
        // Hidden until the member response reports the user as an admin.
        edit_tribal_group_intro_ll.setVisibility(View.GONE);
        logot_View = (LinearLayout) findViewById(R.id.logot_View);
        next_top_ll = (LinearLayout) findViewById(R.id.next_top_ll);
        // The member strip's container stays hidden until a member response with data arrives.
        next_top_ll.setVisibility(View.GONE);
        logot_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label set in getGroupMemberData selects the request: "退出部落" (is_admin "0")
                // quits, "解散部落" (is_admin "1") dissolves; any other text, such as before the
                // member response arrives, does nothing.
                if (edit_tribal_group_text.getText().toString().equals("退出部落")) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getQiutGroup(group_id);
                }

                if (edit_tribal_group_text.getText().toString().equals("解散部落")) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getDissolveGroup(group_id);
                }
            }
        });


        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries both initial requests after a 200 ms delay, resetting to page 1 as
                // onCreate does.
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getGroupData(group_id);
                        mvpPresenter.getGroupMemberData(group_id, mCurrentPage, 10);
                    }
                }, 200);
            }
        });
    }

    @Override
    protected TribalGroupIntroPresenter createPresenter() {
        // The anonymous view captures this activity's fields, so its callbacks update the widgets
        // bound in prepareView and share mTribalGroupIntroModel with the click handlers.
        return new TribalGroupIntroPresenter(new TribalGroupIntroView() {
            @Override
            public void getGroupData(final TribalGroupIntroModel model) {
                // A null model shows the retry placeholder; otherwise the fields are filled and
                // the placeholder hidden.
                if (model != null) {
                    // An empty or missing icon URL falls back to the default drawable without a
                    // network load; Glide also shows that drawable while loading and on error.
                    if (!TextUtils.isEmpty(model.getData().getGroup_icon())) {
                        Glide.with(mActivity).load(model.getData().getGroup_icon())
                                .placeholder(R.drawable.ic_default)
                                .error(R.drawable.ic_default)
                                .into(icon_img);
                    } else {
                        icon_img.setImageResource(R.drawable.ic_default);
                    }
                    name_text.setText(model.getData().getGroup_name());
                    // Prefix means "created at", followed by the createtime string exactly as the
                    // response gives it.
                    time_text.setText("创建于:"+model.getData().getCreatetime());
                    intro_text.setText(model.getData().getGroup_intro());

                    // Kept for the edit click, and pushed into an adapter that already exists
                    // because the member response may have arrived first.
                    mTribalGroupIntroModel = model;
                    if (recycler_view.getAdapter() instanceof TribalGroupMembersAdapter) {
                        ((TribalGroupMembersAdapter) recycler_view.getAdapter()).setTribalGroupIntroModel(model);
                    }
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getGroupMemberData(final TribalGroupMemberListModel model) {
                // Skipped entirely when the model or its data is null, leaving the strip hidden
                // and any earlier listeners untouched.
                if (model != null && model.getData() != null) {
                    next_top_ll.setVisibility(View.VISIBLE);
                    // The adapter gets whatever group info has arrived so far; if the member
                    // response came back first, getGroupData hands the info on when it comes.
                    TribalGroupMembersAdapter adapter = new TribalGroupMembersAdapter(mActivity, model.getData(), mTribalGroupIntroModel, group_id);
                    // Each response replaces the layout manager and adapter, so a reload rebuilds
                    // the strip instead of appending to it.
                    recycler_view.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                    recycler_view.setAdapter(adapter);
                    // The count shown is member_sum plus one, e.g. "4" displays 5; a present but
                    // empty member_list shows 1 without reading member_sum, while a null list
                    // still goes through parseInt.
                    if(model.getData().getMember_list() != null && model.getData().getMember_list().size() == 0) {
                        person_num_text.setText("1");
                    }else {
                        person_num_text.setText((Integer.parseInt(model.getData().getMember_sum()) + 1) + "");
                    }

                    // is_admin picks the mode: "1" shows the edit row and a dissolve button, "0"
                    // shows only a quit button, and any other value, including null, hides both.
                    if ("1".equals(model.getData().getIs_admin())) {
                        logot_View.setVisibility(View.VISIBLE);
                        edit_tribal_group_intro_ll.setVisibility(View.VISIBLE);
                        edit_tribal_group_text.setText("解散部落");
                        edit_tribal_group_intro_ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Group info may not have arrived yet; the tap is ignored rather
                                // than reading a null model.
                                if (mTribalGroupIntroModel == null) {
                                    return;
                                }
                                Intent intent = new Intent(mActivity, EditMyTribalGroupActivity.class);
                                intent.putExtra("group_name", mTribalGroupIntroModel.getData().getGroup_name());
                                intent.putExtra("group_intro", mTribalGroupIntroModel.getData().getGroup_intro());
                                intent.putExtra("group_icon", mTribalGroupIntroModel.getData().getGroup_icon());
                                intent.putExtra("group_bgimg", mTribalGroupIntroModel.getData().getGroup_bgimg());
                                intent.putExtra("game_name", mTribalGroupIntroModel.getData().getGame_name());
                                // Passed as an int extra, unlike the String extra this screen
                                // reads in onCreate.
                                intent.putExtra("group_id", group_id);
                                startActivity(intent);
                            }
                        });
                    } else if ("0".equals(model.getData().getIs_admin())) {
                        logot_View.setVisibility(View.VISIBLE);
                        edit_tribal_group_intro_ll.setVisibility(View.GONE);
                        edit_tribal_group_text.setText("退出部落");
                    } else {
                        edit_tribal_group_intro_ll.setVisibility(View.GONE);
                        logot_View.setVisibility(View.GONE);
                    }

                    // The listener captures this response's model, so the member screen gets the
                    // admin flag from the latest member response.
                    more_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("is_admin--setOnClickListener----->>", model.getData().getIs_admin());
                            String is_admin;
                            // A null is_admin is sent to the member screen as "0".
                            if(model.getData().getIs_admin() == null) {
                                is_admin = "0";
                            }else {
                                is_admin = model.getData().getIs_admin();
                            }
                            Intent intent = new Intent(mActivity, TribalGroupMemberActivity.class);
                            intent.putExtra("group_id", group_id);
                            intent.putExtra("is_admin", is_admin);
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void getQiutGroup(EnterGroupModel model) {
                // Quit counts as done only when the response code is 1 and data.result is 1; then
                // the screen closes. Any other outcome shows the same retry toast.
                if (model != null && model.getCode() == 1) {
                    if (model.getData().getResult() == 1) {
                        toastShow("退出部落成功");
                        finish();
                    } else {
                        toastShow("退出部落失败，请稍后再试！");
                    }
                } else {
                    toastShow("退出部落失败，请稍后再试！");
                }
            }

            @Override
            public void getDissolveGroup(EnterGroupModel model) {
                if (model != null && model.getCode() == 1) {
                    if (model.getData().getResult() == 1) {
                        // On success the local rows for this group id are deleted, then
                        // MainActivity is opened with the extra TribalGroupIntroActivity set to 1
                        // and this screen finishes.
                        mgr.deleteTribalGroupSameGroupId(""+group_id);
                        toastShow("解散部落成功");
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        intent.putExtra("TribalGroupIntroActivity", 1);
                        startActivity(intent);
                        finish();
                    } else {
                        toastShow("解散部落失败，请稍后再试！");
                    }
                } else {
                    toastShow("解散部落失败，请稍后再试！");
                }
            }

            @Override
            public void getDataFail(String msg) {
                // Only toasts the message; the retry placeholder is driven solely by getGroupData,
                // so a failed request leaves the page as it was.
                CommonUtils.showToast(TribalGroupIntroActivity.this, msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database helper opened in onCreate.
        mgr.closeDB();
    }
}
