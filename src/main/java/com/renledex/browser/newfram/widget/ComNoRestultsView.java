/*
 * An empty-results placeholder: a LinearLayout that inflates its own layout, shows a message given
 * as a string or a string resource, and offers an optional wish button. setTextValue and setText
 * both make the whole placeholder visible, and setText also hides the prompt image.
 * showOrderWishBtn and showSeachWishBtn toggle the button and give it a click listener tagged with
 * a different Statist event. getWishBtn hands the button out so callers can attach their own
 * handling.
 */
package com.renledex.browser.newfram.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.game7724.base.statist.Statist;

public class ComNoRestultsView extends LinearLayout {
    private View view;
    private TextView textView;
    private Button wish_btn;
    private ImageView mPromptIv;
    Context mContext;

    private String textValue;


    public void setTextValue(String textValue) {
        this.textValue = textValue;
        textView.setText(textValue);
        // inflate with attachToRoot true returns the root, so view is this widget itself and the
        // whole placeholder becomes visible.
        view.setVisibility(View.VISIBLE);
    }

    public void setText(int str) {
        textView.setText(str);
        view.setVisibility(View.VISIBLE);
        mPromptIv.setVisibility(GONE);
    }

    public ComNoRestultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Because the layout is attached to this, its children become children of this widget, and
        // the lookups below only work after this call.
        view = LayoutInflater.from(context).inflate(R.layout.com_no_results_view, this, true);

        textView = (TextView) view.findViewById(R.id.com_no_results_text);
        wish_btn = (Button) view.findViewById(R.id.wish_btn);
        mPromptIv = (ImageView) view.findViewById(R.id.iv_prompt);
    }


    public void showWishBtn(boolean show){
        if(show){
            wish_btn.setVisibility(VISIBLE);
        }else{
            wish_btn.setVisibility(GONE);
        }
    }

    public void showOrderWishBtn(boolean show){
        showWishBtn(show);
        // Each call installs a new listener in place of any earlier one; its onClick only
        // delegates to OnClickWithStatist, and the annotation names the event.
        wish_btn.setOnClickListener(new OnClickWithStatist(){
            @Override
            @Statist(event = "定制-许愿", module = "GAME_MINE")
            public void onClick(View view) {
                super.onClick(view);
            }
        });
    }

    public void showSeachWishBtn(boolean show,String keyword){
        showWishBtn(show);
        wish_btn.setOnClickListener(new OnClickWithStatist(){
            @Override
            @Statist(event = "搜索-许愿", module = "GAME_MINE")
            public void onClick(View view) {
                super.onClick(view);
            }
        });
    }
    public ComNoRestultsView(Context context) {
        super(context);
        this.mContext = context;
    }
    public Button getWishBtn() {
        return wish_btn;
    }
}
