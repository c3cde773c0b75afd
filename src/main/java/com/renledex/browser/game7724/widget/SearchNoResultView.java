/*
 * Builds its content in code when constructed: a centered notice above an empty vertical
 * container, then at once asks DasHttp for the AppConf.SEARCH_HOT list. When a non-empty list
 * arrives, the callback fills the container with horizontal rows of term buttons. A null or empty
 * reply leaves only the notice. Each button reads the listener field when it is clicked, so
 * setListenter may be called before or after the reply arrives.
 */
package com.renledex.browser.game7724.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.model.SearchHotModel;

import java.util.List;

/**
 * Shown when a search finds nothing: a notice and the hot search terms as buttons, three to a row.
 * A tapped button hands its term to the listener.
 */
public class SearchNoResultView extends LinearLayout {
    /**
     * At most six terms are shown, so there are at most two rows of three.
     */
    private static final int MAX_TERMS = 6;
    private static final int TERMS_PER_ROW = 3;
    private Context context;
    private LinearLayout termsLayout;
    private SrarchNoResultListener srarchNoResultListener;

    public SearchNoResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        TextView tipText = new TextView(context);
        tipText.setGravity(Gravity.CENTER);
        tipText.setPadding(0, 40, 0, 20);
        tipText.setText("没有找到相关游戏，试试大家都在搜的：");
        addView(tipText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        termsLayout = new LinearLayout(context);
        termsLayout.setOrientation(VERTICAL);
        addView(termsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Runs during construction, so the request starts as soon as the view is made.
        fetchHotSearch();
    }

    private void fetchHotSearch() {
        DasHttp.get(context, AppConf.SEARCH_HOT, null, false,
                new DasHttpCallBack<List<SearchHotModel>>(
                        new TypeToken<List<SearchHotModel>>() {
                        }.getType()) {
                    @Override
                    public void doFinish(boolean isNetCanWork, boolean fromCache,
                                         List<SearchHotModel> searchHotModels) {
                        if (searchHotModels != null && searchHotModels.size() > 0) {
                            initTermButtons(searchHotModels);
                        }
                    }
                });
    }

    private void initTermButtons(List<SearchHotModel> searchHotModels) {
        // Clears earlier rows, so a second doFinish call rebuilds the buttons instead of adding
        // more.
        termsLayout.removeAllViews();
        int size = Math.min(searchHotModels.size(), MAX_TERMS);
        LinearLayout rowLayout = null;
        for (int i = 0; i < size; i++) {
            // Starts a new row at terms 0 and 3. With four terms, the first row holds three
            // buttons and the second holds one.
            if (i % TERMS_PER_ROW == 0) {
                rowLayout = new LinearLayout(context);
                rowLayout.setOrientation(HORIZONTAL);
                termsLayout.addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            Button termBtn = new Button(context);
            termBtn.setText(searchHotModels.get(i).getTitle());
            termBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (srarchNoResultListener != null) {
                        // Sends the button's own label, which is the term's title.
                        srarchNoResultListener.onButtonItemClick(((Button) v).getText().toString());
                    }
                }
            });
            // Zero width with weight 1 shares the row width evenly among its buttons, so a lone
            // button in the last row takes the whole width.
            LayoutParams itemParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            itemParams.setMargins(5, 5, 5, 5);
            rowLayout.addView(termBtn, itemParams);
        }
    }

    public void setListenter(SrarchNoResultListener srarchNoResultListener) {
        this.srarchNoResultListener = srarchNoResultListener;
    }

    public interface SrarchNoResultListener {
        public void onButtonItemClick(String key);
    }
}
