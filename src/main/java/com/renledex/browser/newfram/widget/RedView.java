/*
 * Plays reward animations over the screen: pooled icons fly from a tapped view to a target view,
 * or a money image spins, shrinks and slides to a target. After that a "+N" gold label, and an
 * optional experience label, rise and fade. init builds two hidden pools of icons, six gold and
 * five of the other kind, which all sit at this frame's top-left; their paths come only from
 * translate animations. Before flying icons, callers set currentView as the source, and may set
 * touchX/touchY as a fallback. The gold and experience label texts are set beforehand through the
 * setAdd methods. IAnimationEnd is told when each flying icon or the money image finishes.
 */
package com.renledex.browser.newfram.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.renledex.browser.R;

import java.util.ArrayList;
import java.util.List;

public class RedView extends FrameLayout {
    TextView goldText;
    TextView experienceText;
    ImageView moneyImg;
    ImageView bgMoneyImg;
    /**
     * TYPE_GOLD equals 5, the index of the last gold icon. The end callback in startAnimation
     * compares the icon index against it, so only the sixth gold icon starts the gold label.
     */
    public static final int TYPE_GOLD = 5;
    public static final int TYPE_ODD = 4;
    public static final int TYPE_EXPERIENCE = 6;
    public static final int TYPE_MONEY = 7;
    List<ImageView> goldImgs;
    List<ImageView> addImgs;
    /**
     * Source of the flying icons; it must be set before a TYPE_GOLD or TYPE_ODD call, or
     * startAnimation fails on getLocationOnScreen.
     */
    View currentView;
    /**
     * Fallback start point, used only when currentView reports the screen location (0,0); it stays
     * -1 unless set.
     */
    int touchX = -1;
    int touchY = -1;
    IAnimationEnd mIAnimationEnd;

    public RedView(Context context) {
        super(context);
        init(context);
    }

    public RedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setTouchX(int touchX) {
        this.touchX = touchX;
    }

    public void setTouchY(int touchY) {
        this.touchY = touchY;
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.red_view, this, true);
        goldText = (TextView) findViewById(R.id.gold_text);
        experienceText = (TextView) findViewById(R.id.experience_text);
        moneyImg = (ImageView) findViewById(R.id.money_img);
        bgMoneyImg = (ImageView) findViewById(R.id.bg_money_img);
        goldImgs = new ArrayList<>();
        addImgs = new ArrayList<>();
        // One shared params object puts every pooled icon at (0,0) of this frame, so the translate
        // values act as coordinates in this frame.
        LayoutParams param = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.leftMargin = 0;
        param.topMargin = 0;
        // Builds six gold icons, indices 0 to 5. The loop in startViewAnimation must use the same
        // bound or goldImgs.get throws.
        for (int i = 0; i <= 5; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.mipmap.ic_big_gold);
            addView(imageView, param);
            imageView.setVisibility(GONE);
            goldImgs.add(imageView);
        }
        // Builds five icons, indices 0 to 4, matching the TYPE_ODD loop.
        for (int i = 0; i <= 4; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.mipmap.ic_qibi);
            addView(imageView, param);
            imageView.setVisibility(GONE);
            addImgs.add(imageView);
        }
    }

    public void setCurrentView(View v) {
        this.currentView = v;
    }

    public void setIAnimationEnd(IAnimationEnd iAnimationEnd) {
        this.mIAnimationEnd = iAnimationEnd;
    }

    public void setAddGoldTextView(int num) {
        goldText.setText("金币 + " + num);
    }

    public void setAddGoldTextView(int num, int experience) {
        goldText.setText("金币 + " + num);
        setAddExperienceTextView(experience);
    }

    /**
     * A count of 0 or below clears the text, which makes startExperienceTextView skip the label
     * entirely.
     */
    public void setAddExperienceTextView(int num) {
        if (num > 0) {
            experienceText.setText("经验 + " + num);
        } else {
            experienceText.setText("");
        }
    }

    /**
     * Runs only when the label has text. It fades in over 300 ms, rises by three times goldText's
     * height (not its own) over 1400 ms, and from 800 ms fades to 0.1 over 300 ms. The set's 400
     * ms offset delays it relative to the gold label, and the end listener hides it.
     */
    public void startExperienceTextView() {
        if (!TextUtils.isEmpty(experienceText.getText().toString().trim())) {
            experienceText.setVisibility(VISIBLE);
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, goldText
                    .getHeight() * -3);
            translateAnimation.setDuration(1400);
            translateAnimation.setFillAfter(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.1f);
            alphaAnimation.setStartOffset(800);
            alphaAnimation.setDuration(300);
            alphaAnimation.setFillAfter(true);
            AlphaAnimation showAlphaAnimation = new AlphaAnimation(0.1f, 1);
            showAlphaAnimation.setDuration(300);
            showAlphaAnimation.setFillAfter(true);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(showAlphaAnimation);
            set.addAnimation(translateAnimation);
            set.addAnimation(alphaAnimation);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    experienceText.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    experienceText.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            set.setStartOffset(400);
            experienceText.startAnimation(set);
        }
    }

    /**
     * Same rise and fade as the experience label but with no set offset, and then it starts the
     * experience label. The rise distance uses goldText.getHeight(), so the label must already
     * have been laid out.
     */
    public void startGoldTextView() {
        goldText.setVisibility(VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, goldText
                .getHeight() * -3);
        translateAnimation.setDuration(1400);
        translateAnimation.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.1f);
        alphaAnimation.setStartOffset(800);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        AlphaAnimation showAlphaAnimation = new AlphaAnimation(0.1f, 1);
        showAlphaAnimation.setDuration(300);
        showAlphaAnimation.setFillAfter(true);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(showAlphaAnimation);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                goldText.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goldText.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        goldText.startAnimation(set);
        startExperienceTextView();
    }

    /**
     * @param v    点击的view
     * @param type 点击的类型
     */
    public void startViewAnimation(View v, int type) {
        setVisibility(VISIBLE);
        final View positionView = v;
        if (type == TYPE_GOLD) {
            for (int i = 0; i <= 5; i++) {
                startAnimation(currentView, v, goldImgs.get(i), i);
            }
        } else if (type == TYPE_ODD) {
            for (int i = 0; i <= 4; i++) {
                startAnimation(currentView, v, addImgs.get(i), i);
            }
        } else if (type == TYPE_EXPERIENCE) {
        } else if (type == TYPE_MONEY) {
            setVisibility(VISIBLE);
            moneyImg.setVisibility(VISIBLE);
            bgMoneyImg.setVisibility(VISIBLE);
            // Waits for the money images to be laid out so their width, height and screen location
            // are real before the deltas are computed.
            bgMoneyImg.post(new Runnable() {
                @Override
                public void run() {
                    startRedViewAnimation(positionView);
                }
            });

        }
    }

    /**
     * Moves the point a third across and halfway down moneyImg onto the top-left of v. For
     * example, moneyImg at (300,800) that is 300 by 200 gives (400,900), and a target at (50,100)
     * gives a shift of (-350,-800). It shrinks to 20% over 600 ms, slides over 600 ms after a 600
     * ms offset, and fades to 0.2 from 1000 ms. The whole set also carries a 600 ms offset.
     */
    public void startRedViewAnimation(View v) {
        int[] location = new int[2];
        moneyImg.getLocationOnScreen(location);
        int x = location[0] + moneyImg.getWidth() / 3;
        int y = location[1] + moneyImg.getHeight() / 2;
        v.getLocationOnScreen(location);
        int tx = location[0];
        int ty = location[1];
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.2f, 1, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(600);
        scaleAnimation.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, tx - x, 0, ty - y);
        translateAnimation.setStartOffset(600);
        translateAnimation.setDuration(600);
        translateAnimation.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.2f);
        alphaAnimation.setStartOffset(1000);
        alphaAnimation.setDuration(400);
        alphaAnimation.setFillAfter(true);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scaleAnimation);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                moneyImg.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener gets TYPE_MONEY, and then the gold label is started whether or not
                // a listener is set.
                if (mIAnimationEnd != null) {
                    mIAnimationEnd.animationEnd(TYPE_MONEY);
                }
                // INVISIBLE rather than GONE keeps the label in layout, so it has a height by the
                // time the posted startGoldTextView reads it.
                goldText.setVisibility(INVISIBLE);
                goldText.post(new Runnable() {
                    @Override
                    public void run() {
                        startGoldTextView();
                    }
                });
                moneyImg.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        set.setStartOffset(600);
        moneyImg.startAnimation(set);
        moneyImg.setVisibility(VISIBLE);

        // The background turns 0 to 359 degrees in 400 ms, and a repeat count of 1 plays it twice.
        // It is hidden 200 ms after it ends.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(400);
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bgMoneyImg.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bgMoneyImg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bgMoneyImg.setVisibility(GONE);
                    }
                }, 200);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bgMoneyImg.startAnimation(rotateAnimation);
    }

    /**
     * @param currentView 点击的 view
     * @param positionView 飞入后的位置view
     * @param imageView 飞的 view
     * @param type 飞的第几个
     */
    private void startAnimation(View currentView, View positionView, final ImageView imageView, final int type) {
        imageView.setVisibility(VISIBLE);
        int[] location = new int[2];
        currentView.getLocationOnScreen(location);
        // A (0,0) location is treated as "no position" and replaced by the touch point minus 20
        // px.
        if (location[0] == 0 && location[1] == 0) {
            location[0] = touchX - 20;
            location[1] = touchY - 20;
        }
        int x = location[0] + (type - 1) * 15;
        int y = location[1] + (type % 3 == 0 ? 0 : (type - 1) * 15);

        // The middle waypoint is half the screen width, or two-thirds of it when the start is
        // within 150 px of the centre. The same applies vertically with two-thirds or four-fifths
        // of the height, so the waypoint moves away from a start that is too close.
        int ex;
        if (Math.abs(x - ScreenUtils.getScreenWidth() / 2) > 150) {
            ex = ScreenUtils.getScreenWidth() / 2 + (type % 3 == 0 ? 0 : (type - 1) * 15);
        } else {
            ex = ScreenUtils.getScreenWidth() * 2 / 3 + (type % 3 == 0 ? 0 : (type - 1) * 15);
        }
        int ey;
        if (Math.abs(y - ScreenUtils.getScreenHeight() * 2 / 3) > 150) {
            ey = ScreenUtils.getScreenHeight() * 2 / 3 + (type % 3 == 0 ? 0 : (type - 1) * 15);
        } else {
            ey = ScreenUtils.getScreenHeight() * 4 / 5 + (type % 3 == 0 ? 0 : (type - 1) * 15);
        }
        // From index 3 on, the waypoint is pushed to the farther positions, which splits the
        // group. For example, on a 1080x1920 screen with a source at (100,300), index 4 goes from
        // ex=585, ey=1325 to ex=765, ey=1581.
        if (Math.abs(location[0] + 30 - ScreenUtils.getScreenWidth() / 2) > 150 && type >= 3) {
            ex = ScreenUtils.getScreenWidth() * 2 / 3 + (type % 3 == 0 ? 0 : (type - 1) * 15);
        }
        if (Math.abs(location[1] + 30 - ScreenUtils.getScreenHeight() * 2 / 3) > 150 && type >= 3) {
            ey = ScreenUtils.getScreenHeight() * 4 / 5 + (type % 3 == 0 ? 0 : (type - 1) * 15);
        }
        positionView.getLocationOnScreen(location);
        // The landing point is 25 px left of the target's top-left.
        int tx = location[0] - 25;
        int ty = location[1];
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setStartOffset(type * 40 + 700);
        scaleAnimation.setDuration(type * 40 + 300);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        // The first move goes from (x,y) to (ex,ey). The second starts when the first ends and
        // shifts by (tx-ex, ty-ey), so the combined path ends at (tx,ty). Each index adds 40 ms to
        // durations and offsets, which staggers the arrivals.
        TranslateAnimation translateAnimation = new TranslateAnimation(x, ex, y, ey);
        translateAnimation.setDuration(type * 40 + 500);
        translateAnimation.setFillAfter(true);
        TranslateAnimation translateAnimation1 = new TranslateAnimation(0, -(ex - tx), 0, -(ey - ty));
        translateAnimation1.setStartOffset(type * 40 + 500);
        translateAnimation1.setDuration(type * 40 + 500);
        translateAnimation1.setFillAfter(true);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scaleAnimation);
        set.addAnimation(translateAnimation);
        set.addAnimation(translateAnimation1);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener is called once per icon with its index. The gold label only starts
                // when a listener is set and the index equals TYPE_GOLD, which only the last gold
                // icon reaches.
                if (mIAnimationEnd != null) {
                    mIAnimationEnd.animationEnd(type);
                    if (type == TYPE_GOLD) {
                        goldText.setVisibility(INVISIBLE);
                        goldText.post(new Runnable() {
                            @Override
                            public void run() {
                                startGoldTextView();
                            }
                        });
                    }
                }
                imageView.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        set.setStartOffset(600);
        imageView.startAnimation(set);
        imageView.setVisibility(VISIBLE);
    }

    /**
     * Hides the money images and both labels; the pooled icons and this view's own visibility are
     * left as they are.
     */
    public void setItemViewGone() {
        moneyImg.setVisibility(GONE);
        bgMoneyImg.setVisibility(GONE);
        goldText.setVisibility(GONE);
        experienceText.setVisibility(GONE);
    }

    /**
     * Receives TYPE_MONEY from the money animation, or a pool index from 0 to 5 from each flying
     * icon.
     */
    public interface IAnimationEnd {
        /**
         * @param type 当前飞的  view
         */
        void animationEnd(int type);
    }
}
