/*
 * Shows a chain of highlight overlays from the GuideBuilder library, each pointing at one view
 * with a short hint. showGuideView starts the chain: when each overlay is dismissed, it either
 * calls the matching IGuide method or, when no IGuide is set, opens the next overlay (received
 * card, then friendView, then moreCardView). The two buy overlays stand alone and report dismissal
 * through IBuyGuide. All overlays share the guide field, which every show method overwrites.
 * friendView and moreCardView must be set before the chain reaches them.
 */
package com.renledex.browser.newfram.module.red;

import android.app.Activity;
import android.view.View;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;

public class StartRedGuide {
    Activity activity;
    /**
     * Holds the most recently created overlay; showGuideView treats a non-null value as "already
     * shown", so once any show method has run it does nothing.
     */
    Guide guide;
    /**
     * When set, each step's dismissal is handed to this callback and the automatic chain stops
     * there; when null, dismissal moves on to the next overlay.
     */
    IGuide mIGuide;
    IBuyGuide mIBuyGuide;
    /**
     * Target for showFriendGuideView; it is only read when that method runs, so setFriendView must
     * come first.
     */
    View friendView;
    /**
     * Target for showMoreCardView, read only when that last step runs.
     */
    View moreCardView;

    public void setIGuide(IGuide mIGuide) {
        this.mIGuide = mIGuide;
    }

    public void setFriendView(View friendView) {
        this.friendView = friendView;
    }

    public void setMoreCardView(View moreCardView) {
        this.moreCardView = moreCardView;
    }



    public StartRedGuide(Activity activity) {
        this.activity = activity;
    }

    public void setIBuyGuide(IBuyGuide IBuyGuide) {
        mIBuyGuide = IBuyGuide;
    }

    public interface IGuide {
        void receiveRedCard();
        void addFriend();
        void moreRedCard();
    }

    public interface IBuyGuide {
        void bugRedCard();
    }

    public void showGuideView(View view) {
        // Guards against stacking a second first-step overlay, including after any other overlay
        // has been created.
        if (guide == null) {
            final GuideBuilder builder = new GuideBuilder();
            // The same highlight settings are used by every show method except padding, which is 5
            // here and in the buy overlays but 0 for the friend and more-card steps.
            builder.setTargetView(view)
                    .setAlpha(160)
                    .setHighTargetCorner(10)
                    .setHighTargetPadding(5)
                    .setOverlayTarget(false)
                    .setOutsideTouchable(false);
            builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onShown() {
                }

                @Override
                public void onDismiss() {
                    if (mIGuide != null) {
                        mIGuide.receiveRedCard();
                    } else {
                        showFriendGuideView();
                    }
                }
            });
            ComponentReceiveRedCard component = new ComponentReceiveRedCard("点击可领取该红包哦");
            builder.addComponent(component);
            guide = builder.createGuide();
            guide.setShouldCheckLocInWindow(false);
            guide.show(activity);
        }

    }

    //获取更多
    public void showGetGuideView(View view) {
        // Not gated by the guide field, so each call builds and shows a fresh overlay and replaces
        // the stored one.
        final GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(160)
                .setHighTargetCorner(10)
                .setHighTargetPadding(5)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Both buy overlays report dismissal the same way; with no IBuyGuide the dismissal
                // has no effect.
                if (mIBuyGuide != null) {
                    mIBuyGuide.bugRedCard();
                }
            }
        });
        ComponentGetRedCard component = new ComponentGetRedCard("点击可购买该红包哦");
        builder.addComponent(component);
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(activity);
    }


    public void showBuyGuideView(View view) {
        // Differs from showGetGuideView only in the component shown; it also replaces the stored
        // guide on each call.
        final GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(160)
                .setHighTargetCorner(10)
                .setHighTargetPadding(5)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                if (mIBuyGuide != null) {
                    mIBuyGuide.bugRedCard();
                }
            }
        });
        ComponentBuyRedCard component = new ComponentBuyRedCard("点击可购买该红包哦");
        builder.addComponent(component);
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(activity);
    }

    public void showFriendGuideView() {
        GuideBuilder builder = new GuideBuilder();
        // Uses friendView rather than a parameter, so the view must have been set beforehand.
        builder.setTargetView(friendView)
                .setAlpha(160)
                .setHighTargetCorner(10)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Second link: an IGuide receives addFriend, otherwise the more-card overlay
                // follows.
                if (mIGuide != null) {
                    mIGuide.addFriend();
                } else {
                    showMoreCardView();
                }
            }
        });
        ComponentAddFirend component = new ComponentAddFirend("加好友点这里哦");
        // The hint is given both to the constructor and to setGuideInfo.
        component.setGuideInfo("加好友点这里哦");
        builder.addComponent(component);
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(activity);
    }

    public void showMoreCardView() {
        GuideBuilder builder = new GuideBuilder();
        // Last overlay in the chain; its target comes from setMoreCardView.
        builder.setTargetView(moreCardView)
                .setAlpha(160)
                .setHighTargetCorner(10)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // The chain ends here; with no IGuide, dismissal does nothing further.
                if (mIGuide != null) {
                    mIGuide.moreRedCard();
                }
            }
        });
        ComponentBuyMoreRedCard component = new ComponentBuyMoreRedCard("购买更多红包卡点这里哦");
        component.setGuideInfo("购买更多红包卡点这里哦");
        builder.addComponent(component);
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(activity);
    }
}
