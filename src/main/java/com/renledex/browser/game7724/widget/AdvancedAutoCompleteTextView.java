/*
 * Builds its row in code: an auto-complete field that takes the spare width, with a search label
 * at the right. The label's click, the keyboard's search action and a picked suggestion all go
 * through search, which reads the field's current text and passes it to the registered listener.
 * Suggestions come from the adapter the caller sets and appear once threshold characters are
 * typed.
 */
package com.renledex.browser.game7724.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.game7724.adapter.AutoCompleteAdapter;

/**
 * Search box: an auto-complete input with a search button. The button, the keyboard's search
 * key and a picked suggestion all hand the text to the search listener.
 */
public class AdvancedAutoCompleteTextView extends LinearLayout {
    private AutoCompleteTextView mEditText;
    private AutoCompleteSearchListener autoCompleteSearchListener;

    public AdvancedAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new AutoCompleteTextView(context);
        mEditText.setSingleLine(true);
        // Together with single-line mode, this turns the keyboard's action key into a search key,
        // which the editor action listener below handles.
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditText.setHint("请输入游戏名称");
        // A width of 0 with weight 1 lets the field fill whatever space the button leaves.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView searchBtn = new TextView(context);
        searchBtn.setText("搜索");
        searchBtn.setPadding(20, 10, 20, 10);
        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        addView(searchBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    // Returning true consumes the action, so the keyboard does no default handling
                    // of it.
                    return true;
                }
                return false;
            }
        });
        mEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search();
            }
        });
    }

    private void search() {
        // Without a listener, search does nothing. Empty text is passed on as "".
        if (autoCompleteSearchListener != null) {
            autoCompleteSearchListener.searchOnClick(mEditText.getText().toString());
        }
    }

    public void setAutoCompleteSearchListener(AutoCompleteSearchListener autoCompleteSearchListener) {
        this.autoCompleteSearchListener = autoCompleteSearchListener;
    }

    public void setThreshold(int threshold) {
        // Sets how many characters must be typed before suggestions appear.
        mEditText.setThreshold(threshold);
    }

    public void setAdapter(AutoCompleteAdapter adapter) {
        mEditText.setAdapter(adapter);
    }

    public void setHintText(String hint) {
        mEditText.setHint(hint);
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public interface AutoCompleteSearchListener {
        public void searchOnClick(String querySearch);
    }
}
