/*
 * Builds a guideview callout with a fixed hint, shown below the target and aligned to its end.
 * getView inflates the shared callout layout and starts a scale animation. Taps on it are consumed
 * but do nothing. At 60, its horizontal offset is the largest among the callouts in this package.
 */
package com.renledex.browser.newfram.module.red;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.blog.www.guideview.Component;
import com.renledex.browser.R;

public class ComponentReceiveRedCard implements Component {

    TextView mTextView;
    String guideInfo;

    public ComponentReceiveRedCard(String guideInfo) {
        this.guideInfo = guideInfo;
    }

    /**
     * Only updates the visible text when getView has already created the view. Otherwise the value
     * just stays in the field.
     */
    public void setGuideInfo(String guideInfo) {
        this.guideInfo = guideInfo;
        if (mTextView != null) {
            mTextView.setText(guideInfo);
        }
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.layer_guide_buy_red_card_view, null);
        mTextView = (TextView) root.findViewById(R.id.text);
        mTextView.setText("点击可领取该红包哦");
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        final Animation animation = AnimationUtils.loadAnimation(root.getContext(), R.anim.anim_scale);
        root.startAnimation(animation);
        return root;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_END;
    }

    @Override
    public int getXOffset() {
        return 60;
    }

    @Override
    public int getYOffset() {
        return 5;
    }
}
