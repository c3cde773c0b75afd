/*
 * Shows a guide overlay whose bubble, made of a text and a hand image, is placed under a target
 * view, and turns a tap anywhere on the overlay into one of two listener callbacks. Each show
 * method stores the target in mPositionView and makes the overlay visible right away. It then
 * defers the measuring, text, animation and placement to a runnable posted on the target, and that
 * runnable sets type. The click handler reads type and mPositionView, so a tap only does something
 * once a show runnable has run and a listener has been set.
 */
package com.renledex.browser.newfram.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;

public class RedGuideView extends FrameLayout {
    private TextView guideText;
    private FrameLayout guideView;
    private ImageView guideHandImg;
    /**
     * Receives the overlay taps, and may be null, in which case taps are ignored.
     */
    IGuideClickListener mIGuideClickListener;
    /**
     * The view the bubble is anchored to; it is set by the show methods and handed back unchanged
     * to the listener.
     */
    View mPositionView;
    /**
     * Stays 0 until a show runnable runs, then is 1 for the get guide and 2 for the buy guide; it
     * picks which callback a tap fires.
     */
    int type;

    public RedGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RedGuideView(Context context) {
        super(context);
        init(context);
    }

    public RedGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setIGuideClickListener(IGuideClickListener iGuideClickListener) {
        this.mIGuideClickListener = iGuideClickListener;
    }

    /**
     * Inflates the layout into this view and attaches the click handler to the whole overlay, not
     * just the bubble.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.red_guide_view, this, true);
        guideView = (FrameLayout) findViewById(R.id.guide_view);
        guideText = (TextView) findViewById(R.id.guide_text);
        guideHandImg = (ImageView) findViewById(R.id.guide_hand_img);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIGuideClickListener != null) {
                    // Type 1 hides the overlay after the callback. Type 2 leaves it visible, so
                    // the buy listener has to hide it. With type 0 a tap does nothing.
                    if (type == 1) {
                        mIGuideClickListener.onClickGet(mPositionView);
                        setVisibility(GONE);
                    } else if (type == 2) {
                        mIGuideClickListener.onClickBuy(mPositionView);
                    }
                }
            }
        });
    }

    public void showGuideGetRedCard(View view) {
        this.setVisibility(VISIBLE);
        mPositionView = view;
        // Positioning is posted so the target and hand image are laid out first; before layout,
        // getWidth and getLocationOnScreen can return zeros.
        mPositionView.post(new Runnable() {
            @Override
            public void run() {
                type = 1;
                int[] location = new int[2];
                mPositionView.getLocationOnScreen(location);
                // Centres the hand horizontally under the target, e.g. a target at x=100 that is
                // 200 wide with a 40 wide hand gives 100+100-20=180. The top sits 70 px above the
                // target's bottom edge.
                int tx = location[0] + mPositionView.getWidth() / 2 - guideHandImg.getWidth() / 2;
                int ty = location[1] + mPositionView.getHeight() - 70;
                guideText.setText("点击领取该红包");
                guideView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale));
                // The margins are screen coordinates applied inside this frame, so they line up
                // only when this view starts at the screen origin.
                LayoutParams params = (LayoutParams) guideView.getLayoutParams();
                params.leftMargin = tx;
                params.topMargin = ty;
                guideView.setLayoutParams(params);
                RedGuideView.this.setVisibility(VISIBLE);
            }
        });
    }

    public void showGuideBuyRedCard(View view) {
        this.setVisibility(VISIBLE);
        mPositionView = view;
        // Same steps as the get guide, but after a 200 ms delay rather than a plain post, and it
        // sets type 2.
        mPositionView.postDelayed(new Runnable() {
            @Override
            public void run() {
                type = 2;
                int[] location = new int[2];
                mPositionView.getLocationOnScreen(location);
                int tx = location[0] + mPositionView.getWidth() / 2 - guideHandImg.getWidth() / 2;
                int ty = location[1] + mPositionView.getHeight() - 70;
                guideText.setText("点击购买该红包");
                guideView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale));
                LayoutParams params = (LayoutParams) guideView.getLayoutParams();
                params.leftMargin = tx;
                params.topMargin = ty;
                guideView.setLayoutParams(params);
                RedGuideView.this.setVisibility(VISIBLE);
            }
        }, 200);
    }

    public interface IGuideClickListener {
        void onClickGet(View view);

        void onClickBuy(View view);
    }
}
