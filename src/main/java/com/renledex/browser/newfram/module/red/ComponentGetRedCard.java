/*
 * Builds a guideview callout placed above the target rather than below it: anchored to the top,
 * end-aligned, 3 up. getView inflates its own layout, sets a fixed hint and prepares a hand image
 * that turns upside down. It also scales the whole callout in. setGuideInfo updates the text only
 * once getView has created the text view.
 */
package com.renledex.browser.newfram.module.red;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.blog.www.guideview.Component;
import com.renledex.browser.R;

public class ComponentGetRedCard implements Component {

    TextView mTextView;
    ImageView mImageView;
    String guideInfo;

    public ComponentGetRedCard(String guideInfo) {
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
        View root = inflater.inflate(R.layout.layer_guide_get_red_card_view, null);
        mTextView = (TextView) root.findViewById(R.id.text);
        mTextView.setText("点击可领取该红包哦");
        mImageView = (ImageView) root.findViewById(R.id.guide_hand_img);
        // The pivot is 0.5 of the image's own width and height, so the hand spins around its
        // centre. Going from 0 to 180 degrees leaves it pointing the opposite way.
        RotateAnimation ra = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        ra.setDuration(200);
        // Fill-after keeps the image at 180 degrees once the 200 ms run ends, instead of snapping
        // back to 0.
        ra.setFillAfter(true);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // setAnimation only attaches the rotation. It runs when the image is next drawn, which
        // coincides with the root's scale animation started below.
        mImageView.setAnimation(ra);
        final Animation animation = AnimationUtils.loadAnimation(root.getContext(), R.anim.anim_scale);
        root.startAnimation(animation);
        return root;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_TOP;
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
        return -3;
    }
}
