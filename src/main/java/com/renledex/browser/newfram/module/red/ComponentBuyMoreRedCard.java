/*
 * Builds a guideview callout with a fixed hint text that scales in as soon as getView creates it.
 * The getters anchor it below the target and align it to the target's end. The x offset is -20,
 * the only negative horizontal shift among the callouts in this package. setGuideInfo can change
 * the text only after getView has created the text view.
 */
package com.renledex.browser.newfram.module.red;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.blog.www.guideview.Component;
import com.renledex.browser.R;

public class ComponentBuyMoreRedCard implements Component {

    TextView mTextView;
    String guideInfo;

    public ComponentBuyMoreRedCard(String guideInfo) {
        this.guideInfo = guideInfo;
    }

    public void setGuideInfo(String guideInfo) {
        this.guideInfo = guideInfo;
        if (mTextView != null) {
            mTextView.setText(guideInfo);
        }
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Reuses the same layout as the add-friend and receive callouts, so only the text and the
        // offsets tell them apart.
        View root = inflater.inflate(R.layout.layer_guide_buy_red_card_view, null);
        mTextView = (TextView) root.findViewById(R.id.text);
        mTextView.setText("购买更多红包卡点这里哦");
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The animation is started on the root, so text and background scale together.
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
        return -20;
    }

    @Override
    public int getYOffset() {
        return 5;
    }
}
