/*
 * Search panel view that shows the stored search history in a fully expanded list and rows of
 * hot-search buttons fetched from the server. The constructor creates the DBManager before
 * initView. initView inflates the layout, binds the history adapter, loads the history, requests
 * the hot titles and wires the clear button. Taps on history entries and hot buttons go to the two
 * listeners set by callers. Both listeners must be set before any tap, because they are called
 * without a null check.
 */
package com.renledex.browser.game7724.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.R;
import com.renledex.browser.game7724.adapter.SearchHisAdapter;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.db.DBManager;
import com.renledex.browser.game7724.model.SearchHotModel;

import java.util.ArrayList;
import java.util.List;

public class HotSearchView extends LinearLayout {
    private Context context;
    private ListViewInList searchHisListView;
    private SearchHisAdapter searchHisAdapter;
    private HotSrarchButtonListener hotSrarchButtonListener;
    private SearchHisListener searchHisListener;
    private View view;
    private DBManager mgr;
    public HotSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // mgr must exist before initView, which reads the history through it.
        mgr = new DBManager(context);
        initView();
    }

    private void initView() {
        view = LayoutInflater.from(context)
                .inflate(R.layout.hot_search_layout, null);
        if (searchHisAdapter == null) {
            // The adapter needs an Activity, so this view can only be built with an Activity
            // context; any other Context makes this cast throw.
            searchHisAdapter = new SearchHisAdapter((Activity) context);
        }
        searchHisListView = (ListViewInList) view.findViewById(R.id.search_his_listview);
        searchHisListView.setAdapter(searchHisAdapter);
        // The adapter's click is relayed to searchHisListener, which is read at tap time, so the
        // listener can be set after construction.
        searchHisAdapter.setSearchHisListenter(new SearchHisListener() {
			
			@Override
			public void onButtonItemClick(String key) {
				searchHisListener.onButtonItemClick(key);
			}
		});
		initSearchHisData();
		// The response callback builds the buttons inside the view field, which has already been
		// assigned above.
		fetchHotSearch();
		view.findViewById(R.id.clear_search).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // After every row is deleted, the list is reloaded from the database so the
                // adapter shows the now-empty history.
                mgr.deleteSearchHisAll();
                initSearchHisData();
            }
        });
		
        addView(view);
    }

    private void initSearchHisData() {
        searchHisAdapter.setData(mgr.querySearchHis());
    }

    private void fetchHotSearch() {
        DasHttp.get(context, AppConf.SEARCH_HOT, null, false,
                new DasHttpCallBack<List<SearchHotModel>>(
                        new TypeToken<List<SearchHotModel>>() {
                        }.getType()) {
                    @Override
                    public void doFinish(boolean isNetCanWork,
                                         boolean fromCache,
                                         List<SearchHotModel> searchHotModels) {
                        // A null or empty result leaves the button area untouched.
                        if (searchHotModels != null && searchHotModels.size() > 0) {
                            String[] hotTitles = new String[searchHotModels.size()];
                            for (int i = 0; i < searchHotModels.size(); i++)
                                hotTitles[i] = searchHotModels.get(i).getTitle();

                            initHotGameView(view, hotTitles);
                        }
                    }
                });
    }

    /**
     * Packs the titles into horizontal rows by weight. A title shorter than 4 characters weighs 1,
     * one shorter than 8 weighs 2, and any longer one weighs 3. A row is closed as soon as its
     * total weight reaches 5.
     */
    private void initHotGameView(View view, String[] hotTitles) {
        LinearLayout parentLL = (LinearLayout) view.findViewById(R.id.hot_search_button_ll);
        int size = hotTitles.length;


        LayoutParams layoutParams = new LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // This single params object is shared by every row, so all rows get the same margins.
        layoutParams.setMargins(10, 3, 10, 3);

        List<Button> childBtns = new ArrayList<>();
        int totoalBtns = 0;

        for (int i = 0; i < size; i++) {
            Button childBtn;
            String item = hotTitles[i];

            LayoutParams itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            int length = item.length();

            // Example: titles of length 3, 5 and 9 get weights 1, 2 and 3, and the running totals
            // 1, 3 and 6 close one row holding all three buttons.
            if (length < 4) {
                itemParams.weight = 1;
                totoalBtns++;
            } else if (length < 8) {
                itemParams.weight = 2;
                totoalBtns = totoalBtns + 2;
            } else {
                itemParams.weight = 3;
                totoalBtns = totoalBtns + 3;
            }

            // A zero width combined with a weight makes the row split its width in proportion to
            // the weights rather than by text width.
            itemParams.width = 0;
            itemParams.setMargins(5, 5, 5, 5);

            childBtn = (Button) LayoutInflater.from(context).inflate(R.layout.hot_search_button, null);
            childBtn.setText(item);
            childBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Button btn = (Button) v;
                    hotSrarchButtonListener.onButtonItemClick(btn.getText().toString());
                }
            });
            // The tag holds the title, but the click handler reads the button text instead.
            childBtn.setTag(item);
            childBtn.setLayoutParams(itemParams);
            childBtns.add(childBtn);

            // The check runs after the button is queued, so a row can exceed 5, for example 4 plus
            // a weight-3 title gives 7.
            if (totoalBtns >= 5) {
                LinearLayout horizLL = new LinearLayout(context);
                horizLL.setOrientation(LinearLayout.HORIZONTAL);
                horizLL.setLayoutParams(layoutParams);

                for (Button addBtn : childBtns) {
                    horizLL.addView(addBtn);
                }

                parentLL.addView(horizLL);
                childBtns.clear();
                totoalBtns = 0;
            }
        }

        // Leftover buttons whose weights never reached 5 form a final, shorter row.
        if (!childBtns.isEmpty()) {
            LinearLayout horizLL = new LinearLayout(context);
            horizLL.setOrientation(LinearLayout.HORIZONTAL);
            horizLL.setLayoutParams(layoutParams);

            for (Button addBtn : childBtns) {
                horizLL.addView(addBtn);
            }

            parentLL.addView(horizLL);
            childBtns.clear();
        }

    }

    public void setListenter(HotSrarchButtonListener hotSrarchButtonListener) {
        this.hotSrarchButtonListener = hotSrarchButtonListener;
    }

    public void setSearchHisListenter(SearchHisListener searchHisListener) {
        this.searchHisListener = searchHisListener;
    }

    public interface HotSrarchButtonListener {
        public void onButtonItemClick(String key);
    }
    public interface SearchHisListener {
        public void onButtonItemClick(String key);
    }
}
