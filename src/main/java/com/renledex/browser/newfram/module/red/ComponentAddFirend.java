/*
 * Builds a callout for a guideview overlay. getView inflates a layout, sets a fixed hint text and
 * starts a scale animation on the whole callout. The four getters place it below the highlighted
 * target, aligned to the target's end edge, with no horizontal shift and 5 down.
 */
package com.renledex.browser.newfram.module.red;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.blog.www.guideview.Component;
import com.renledex.browser.R;

public class ComponentAddFirend implements Component {

    TextView mTextView;
    String guideInfo;

    public ComponentAddFirend(String guideInfo) {
        this.guideInfo = guideInfo;
    }

    /**
     * Before getView has run, mTextView is null, so only the field changes. After that, the
     * visible text is also replaced in place.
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
        mTextView.setText("加好友点这里哦");
        // Registering a listener, even an empty one, makes the root clickable, so taps on the
        // callout are consumed by it.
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
        return 0;
    }

    @Override
    public int getYOffset() {
        return 5;
    }
}
