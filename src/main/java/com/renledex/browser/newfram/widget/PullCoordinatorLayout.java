/*
 * A CoordinatorLayout for a detail screen that can be dragged down to close its Activity. While
 * the state given to setmState is EXPANDED, a downward drag is taken from the children; the layout
 * then follows the finger through translationY and fades the parent's dark background. On release
 * it either slides away and finishes the Activity, or snaps back and restores the background.
 * startViewAnimation plays the matching entry, sliding up while the background fades in. A pending
 * message 0 on mEaseAnimationFrameHandler marks a close in progress, and both the release handling
 * and finishAnimation check it.
 */
package com.renledex.browser.newfram.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.blankj.utilcode.utils.ScreenUtils;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.game.GameDetailFragment;

public class PullCoordinatorLayout extends CoordinatorLayout {

    private int yDelta;
    Context mContext;
    private View parentView;
    /**
     * Pixel threshold for closing: the drag must exceed it, and the release point must lie below
     * twice its value.
     */
    private int pullShutDown = 100;
    GameDetailFragment.CollapsingToolbarLayoutState mState;
    private Handler mEaseAnimationFrameHandler;
    /**
     * Full background alpha, 0xc8 = 200; tranAlpha is the alpha shown at the moment, lowered while
     * dragging.
     */
    private int bgAlpha;
    private int tranAlpha;


    public void setmState(GameDetailFragment.CollapsingToolbarLayoutState state) {
        this.mState = state;
    }

    public PullCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PullCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullCoordinatorLayout(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {
        bgAlpha = Integer.parseInt("c8", 16);
        tranAlpha = bgAlpha;
        this.mContext = context;
        pullShutDown = 100;
        // The view is not attached yet during construction, so this is normally null, and later
        // code fetches the parent again when it is needed.
        parentView = (View) getParent();
        // Runs on the constructing thread's looper. Any message finishes the Activity, so mContext
        // must be an Activity, and the isFinishing check stops a second finish.
        mEaseAnimationFrameHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Activity activity = (Activity) mContext;
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int Y = (int) ev.getRawY();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                if (mState != null && mState == GameDetailFragment.CollapsingToolbarLayoutState.EXPANDED) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
                    // The start point is recorded here too, because once a MOVE is intercepted,
                    // onTouchEvent gets the rest of the gesture without its own ACTION_DOWN. The
                    // layout params must be LinearLayout.LayoutParams.
                    yDelta = Y - layoutParams.topMargin;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // 展开状态下向下拖动时拦截
                if (mState != null && mState == GameDetailFragment.CollapsingToolbarLayoutState.EXPANDED) {
                    int yDistance = Y - yDelta;
                    // Only a finger below its press point takes the gesture; upward moves, and
                    // every other state, fall through to the default CoordinatorLayout handling.
                    if (yDistance > 0) {
                        return true;
                    }
                }
                break;
            }
            default:
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int Y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) getLayoutParams();
                yDelta = Y - lParams.topMargin;
                break;
            case MotionEvent.ACTION_UP:
                //判断位移
                int yDistance = Y - yDelta;
                // Handles a downward release, or one that leaves the layout still shifted.
                if (yDistance > 0 || getTranslationY() != 0) {
                    // Closing needs both a drag over 100 pixels and a release more than 200 pixels
                    // down the screen. With topMargin 0, pressing at Y 300 and releasing at 450
                    // gives 150 and closes, while releasing at 350 gives 50 and snaps back.
                    if (Y > pullShutDown * 2 && yDistance > pullShutDown) {
                        setTranslationY(yDistance);
                        //超过距离 执行位移至底部
                        if (!mEaseAnimationFrameHandler.hasMessages(0)) {
                            mEaseAnimationFrameHandler.sendEmptyMessageDelayed(0, 200);
                            finishAnimation();
                        }
                    }
                    if (!mEaseAnimationFrameHandler.hasMessages(0)) {
                        //没超过距离，回到原位
                        setTranslationY(0);
                        if (parentView == null) {
                            parentView = (View) getParent();
                        }
                        if (parentView != null) {
                            // Restores the resting background from the color resource and resets
                            // tranAlpha to full, so a later slide-out fades from there.
                            parentView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_tran_bg_1));
                            tranAlpha = bgAlpha;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //移动 距离
                int move = Y - yDelta;
                if (move > 0) {
                    setTranslationY(move);
                    if (parentView == null) {
                        parentView = (View) getParent();
                    }
                    if (parentView != null) {
                        //随着手指移动，背景色变浅
                        tranAlpha = bgAlpha - (int) (move * 1.0 / ScreenUtils.getScreenHeight() * bgAlpha);
                        String temp = Integer.toHexString(tranAlpha);
                        // A single hex digit is padded so the string has the eight digits
                        // #AARRGGBB needs, with the alpha in front of a fixed RGB.
                        if (temp.length() == 1) {
                            temp = "0" + temp;
                        }
                        parentView.setBackgroundColor(Color.parseColor("#" + temp + "222222"));
                    }
                }
                break;
        }
        invalidate();
        return super.onTouchEvent(event);
    }


    public void startViewAnimation(final View startPlayView) {
        // Entry slide: the layout starts four fifths of the screen height below its place and
        // moves up over 700 ms, holding the end state, then shows startPlayView.
        TranslateAnimation animationTran = new TranslateAnimation(0, 0, ScreenUtils.getScreenHeight() * 4 / 5, 0);

        animationTran.setFillEnabled(true);
        animationTran.setDuration(700);
        animationTran.setFillAfter(true);
        animationTran.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startPlayView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        //色彩动画
        if (parentView == null) {
            parentView = (View) getParent();
        }
        if (parentView != null) {
            // The background fades in from transparent to bgAlpha over the same 700 ms, using the
            // same hex formatting as the drag.
            ValueAnimator animator = ValueAnimator.ofInt(0, bgAlpha);
            animator.setDuration(700);
            animator.start();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (parentView == null) {
                        parentView = (View) getParent();
                    }
                    if (parentView != null) {

                        String temp = Integer.toHexString(Integer.valueOf(animation.getAnimatedValue().toString()));
                        if (temp.length() == 1) {
                            temp = "0" + temp;
                        }
                        parentView.setBackgroundColor(Color.parseColor("#" + temp + "222222"));
                    }
                }
            });
        }
        startAnimation(animationTran);
    }

    public void finishAnimation() {
        // Slides the layout down by a full screen height in 200 ms, while the background fades
        // from the current drag alpha to 0.
        TranslateAnimation animationTran = new TranslateAnimation(0, 0, 0, ScreenUtils.getScreenHeight());

        animationTran.setFillEnabled(true);
        animationTran.setDuration(200);
        animationTran.setFillAfter(true);
        animationTran.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If the delayed message from the release is still pending, that message alone
                // finishes the Activity; otherwise one is sent now, so a direct call to
                // finishAnimation also closes the screen.
                if (!mEaseAnimationFrameHandler.hasMessages(0)) {
                    mEaseAnimationFrameHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        //色彩动画
        if (parentView == null) {
            parentView = (View) getParent();
        }
        if (parentView != null) {
            ValueAnimator animator = ValueAnimator.ofInt(tranAlpha, 0);
            animator.setDuration(200);
            animator.start();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (parentView == null) {
                        parentView = (View) getParent();
                    }
                    if (parentView != null) {
                        String temp = Integer.toHexString(Integer.valueOf(animation.getAnimatedValue().toString()));
                        if (temp.length() == 1) {
                            temp = "0" + temp;
                        }
                        parentView.setBackgroundColor(Color.parseColor("#" + temp + "222222"));
                    }
                }
            });
        }
        startAnimation(animationTran);
    }
}
