/*
 * Builds a guideview callout that, unlike the other callouts here, forwards taps on itself to an
 * optional IOnClickListener. getView inflates the shared callout layout, sets a fixed hint and
 * starts a scale animation. The getters place the callout below the target, end-aligned, 30 to the
 * side and 5 down. setGuideInfo and setIOnClickListener can be called before or after getView.
 */
package com.renledex.browser.newfram.module.red;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.blog.www.guideview.Component;
import com.renledex.browser.R;

public class ComponentBuyRedCard implements Component {

    TextView mTextView;
    String guideInfo;
    IOnClickListener mIOnClickListener;

    public ComponentBuyRedCard(String guideInfo) {
        this.guideInfo = guideInfo;
    }

    public void setGuideInfo(String guideInfo) {
        this.guideInfo = guideInfo;
        if (mTextView != null) {
            mTextView.setText(guideInfo);
        }
    }

    /**
     * The click handler reads this field when the tap happens, so a listener set after getView
     * still takes effect.
     */
    public void setIOnClickListener(IOnClickListener listener) {
        mIOnClickListener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.layer_guide_buy_red_card_view, null);
        mTextView = (TextView) root.findViewById(R.id.text);
        mTextView.setText("点击可购买该红包哦");
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap is swallowed and nothing happens.
                if (mIOnClickListener != null) {
                    mIOnClickListener.onClick();
                }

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
        return 30;
    }

    @Override
    public int getYOffset() {
        return 5;
    }

    /**
     * The callback carries no arguments, so the receiver must already know which item the guide
     * was shown for.
     */
    public interface IOnClickListener {
        void onClick();
    }
}
