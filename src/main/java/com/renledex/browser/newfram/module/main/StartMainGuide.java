/*
 * Shows two guide overlays one after the other on the activity: first the login target, found by
 * loginId, with the ComponentLongin bubble, then the aloneOnlineCardView target with the
 * ComponentAloneOnline bubble. The guide field acts as a gate, because each show method does
 * nothing while a guide is held. Dismissing the first guide clears the field and starts the
 * second, so loginId and the card view must be set before showLoginView runs.
 */
package com.renledex.browser.newfram.module.main;

import android.app.Activity;
import android.view.View;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;

/**
 * 显示两个遮盖层的类
 *
 */

public class StartMainGuide {
    /**
     * Non-null while an overlay is shown, and it stays set after the second overlay closes because
     * that onDismiss leaves it alone. Further show calls on this instance then do nothing.
     */
    Guide guide;
    Activity activity;
    int loginId;
    View loginView;
    View aloneOnlineCardView;
    View rankView;

    public void setLoginId(int loginId) {
        this.loginId = loginId;
    }

    public void setAloneOnlineCardView(View aloneOnlineCardView) {
        this.aloneOnlineCardView = aloneOnlineCardView;
    }

    public void setRankView(View rankView) {
        this.rankView = rankView;
    }

    public StartMainGuide(Activity activity) {
        this.activity = activity;
    }

    //显示登录引导
    public void showLoginView() {
        if (guide == null) {

            GuideBuilder builder = new GuideBuilder();
            // The login target is looked up by id, while the card target below is passed as a
            // view.
            builder.setTargetViewId(loginId)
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
                    // 释放已关闭的引导，以便显示下一个
                    guide = null;
                    // Chains straight into the card overlay, which uses aloneOnlineCardView as it
                    // is set at this moment.
                    showAloneOnlineCardView();
                }
            });
            ComponentLongin mComponentLongin = new ComponentLongin();
            builder.addComponent(mComponentLongin);
            guide = builder.createGuide();
            guide.setShouldCheckLocInWindow(true);
            guide.show(activity);
        }

    }


    /**
     * 显示独家精彩引导
     */
    public void showAloneOnlineCardView() {
        if (guide == null) {
            GuideBuilder builder = new GuideBuilder();
            builder.setTargetView(aloneOnlineCardView)
                    .setAlpha(160)
                    .setHighTargetCorner(90)
                    .setHighTargetPadding(10)
                    .setOverlayTarget(false)
                    .setOutsideTouchable(false);
            builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onShown() {
                }

                @Override
                public void onDismiss() {
                }
            });
            ComponentAloneOnline mComponentAloneOnline = new ComponentAloneOnline();
            builder.addComponent(mComponentAloneOnline);
            guide = builder.createGuide();
            guide.setShouldCheckLocInWindow(false);
            guide.show(activity);
        }
    }

}
