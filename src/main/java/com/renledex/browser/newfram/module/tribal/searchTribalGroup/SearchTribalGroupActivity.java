/*
 * Lets the user search tribal groups by name and shows the results in a fragment below the search
 * bar. Typing toggles the hot-search area and the clear button. The search button, the keyboard's
 * submit actions and taps on history rows all run the search button's click handler. That handler
 * rejects blank input, saves the keyword through DBManager, hides the hot-search area, swaps in a
 * new results fragment carrying the keyword and hides the keyboard. Saved keywords are listed from
 * the same DBManager, and clearing them empties the list.
 */
package com.renledex.browser.newfram.module.tribal.searchTribalGroup;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.renledex.browser.R;
import com.renledex.browser.game7724.db.DBManager;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.module.search.HistoryAdapter;

import java.util.List;

public class SearchTribalGroupActivity extends BaseActivity {
    /**
     * Intent extra key read in onCreate; when the extra is absent, type stays 0.
     */
    public final static String TYPE_KEY = "TYPE_KEY" ;
    private AutoCompleteTextView editText;
    private TextView searchBtnText;//搜索按钮文字
    private View searchClearImg;//清除按钮
    private FrameLayout tribal_fragment;
    private View hotView;

    private RecyclerView historyRecyclerView;//历史记录recyclerView
    private View historyText;//历史记录Text
    /**
     * Backs the search history: it is queried to fill the history list, a keyword is added on each
     * search, and the clear-history action wipes it.
     */
    private DBManager mgr;
    int type=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_tribal_group_activity);
        mgr=new DBManager(this);
        type=getIntent().getIntExtra(TYPE_KEY,0);
        prepareView();
    }
    private void prepareView() {
        findViewById(R.id.back_Btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回按钮
                finish();
            }
        });
        LinearLayoutManager hintLayoutManager=new LinearLayoutManager(mActivity) ;
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(mActivity, hintLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity,R.drawable.line_divider));
        searchClearImg= findViewById(R.id.search_clear_img);
        searchClearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除按钮
                editText.setText("");;
                //后续逻辑采用自动事件回调监听
            }
        });

        tribal_fragment=(FrameLayout) findViewById(R.id.tribal_fragment);
        hotView =findViewById(R.id.hot_View);

        historyRecyclerView = (RecyclerView) findViewById(R.id.history_RecyclerView);
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration1=new DividerItemDecoration(mActivity,mLayoutManager.getOrientation());
        dividerItemDecoration1.setDrawable(ContextCompat.getDrawable(mActivity,R.drawable.line_divider));
        historyRecyclerView.setLayoutManager(mLayoutManager);
        historyRecyclerView.addItemDecoration(dividerItemDecoration1);
        historyText=findViewById(R.id.history_Text);
        findViewById(R.id.clear_history_Text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除历史记录按钮
                showCircleProgress();
                // Deletes synchronously on the UI thread, then setHistoryView queries again; with
                // an empty result it hides both the list and its heading.
                mgr.deleteSearchTribalGroupHisAll();
                setHistoryView();
                dismissCircleProgress();
            }
        });
        searchBtnText=(TextView) findViewById(R.id.search_Btn_Text);
        searchBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so text made only of spaces counts as empty and shows the
                // prompt instead of searching.
                String keyWord = editText.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)){
                    toastShow("请输入部落名称");
                }else {
                    mgr.addSearchTribalGroupHis(keyWord); //把关键字添加入搜索历史中
                    hotView.setVisibility(View.GONE);
                    // The keyword must be set before the fragment's view is created, since its
                    // initView reads it to send the page-1 request.
                    SearchTribalGroupFragment searchFragement=new SearchTribalGroupFragment();
                    searchFragement.searchData(keyWord);
                    // Replacing the container drops any earlier results fragment, so every search
                    // starts from page 1 with a fresh list.
                    getSupportFragmentManager().beginTransaction().replace(R.id.tribal_fragment,searchFragement).commit();
                    KeyboardUtils.hideSoftInput(mActivity);
                }
            }
        });
        editText=(AutoCompleteTextView) findViewById(R.id.editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text hides the hot-search area and shows the clear button; emptying
                // the field, including through the clear button, reverses both.
                if (!TextUtils.isEmpty(s)) {
                    hotView.setVisibility(View.GONE);
                    searchClearImg.setVisibility(View.VISIBLE);
                } else {
                    hotView.setVisibility(View.VISIBLE);
                    searchClearImg.setVisibility(View.GONE);
                    //输入删除完毕显示热搜记录
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Search, Done and Go actions, plus a hardware Enter key, all count as submitting.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO ) {
                    // A key press arrives as a down event and an up event; clicking only on
                    // ACTION_DOWN, or when there is no event as with IME actions, runs the search
                    // once, while returning true consumes both events.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        searchBtnText.performClick();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        // Fills the history list at start-up; the field starts empty, so the clear button starts
        // hidden to match the text watcher's empty state.
        setHistoryView();
        searchClearImg.setVisibility(View.GONE);
    }


    /**
     * Queries history again and builds a new adapter on each call, so the list matches the
     * database at that moment; with null or empty history, both the list and its heading are
     * hidden.
     */
    private void setHistoryView(){
        List<String> historyList=mgr.querySearchTribalGroupHis();
        if(historyList!=null&&!historyList.isEmpty()){
            //有搜索历史
            HistoryAdapter mHistoryAdapter=new HistoryAdapter(mActivity,historyList);
            mHistoryAdapter.setmOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each history row carries its keyword as the view tag; selecting it fills the
                    // field and runs the normal search path, which also records the keyword in
                    // history again.
                    String data= (String) v.getTag();
                    if(!TextUtils.isEmpty(data)){
                        editText.setText(data);
                        searchBtnText.performClick();
                    }
                }
            });
            historyRecyclerView.setVisibility(View.VISIBLE);
            historyRecyclerView.setAdapter(mHistoryAdapter);
            historyText.setVisibility(View.VISIBLE);
        }else{
            //无搜索历史
            historyRecyclerView.setVisibility(View.GONE);
            historyText.setVisibility(View.GONE);
        }
    }
}
