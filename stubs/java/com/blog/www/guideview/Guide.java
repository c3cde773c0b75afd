/*
 * Stand-in for the guide-overlay library's Guide (com.blog.www.guideview), written from its
 * callers: an overlay laid over the activity's decor view that darkens the screen, leaves the
 * target clear (a rounded rectangle), shows the components' views beside it, and goes away on a
 * tap or dismiss().
 */
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class Guide {

    private final GuideBuilder builder;
    private boolean shouldCheckLocInWindow;
    private MaskView maskView;
    private ViewGroup parent;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /**
     * When set, show waits until the target has been laid out in the window.
     */
    public void setShouldCheckLocInWindow(boolean shouldCheckLocInWindow) {
        this.shouldCheckLocInWindow = shouldCheckLocInWindow;
    }

    public void show(final Activity activity) {
        if (maskView != null) {
            return;
        }
        final View target = builder.targetView != null ? builder.targetView : activity.findViewById(builder.targetViewId);
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (shouldCheckLocInWindow && (target == null || target.getWidth() == 0 || target.getHeight() == 0)) {
            decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View laidOut = builder.targetView != null ? builder.targetView : activity.findViewById(builder.targetViewId);
                    if (laidOut != null && laidOut.getWidth() > 0 && laidOut.getHeight() > 0) {
                        decor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        attach(activity, decor, laidOut);
                    }
                }
            });
            return;
        }
        attach(activity, decor, target);
    }

    private void attach(Activity activity, ViewGroup decor, View target) {
        if (maskView != null) {
            return;
        }
        parent = decor;
        maskView = new MaskView(activity, target);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            maskView.addComponent(component, component.getView(inflater));
        }
        decor.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onVisibilityChangedListener != null) {
            builder.onVisibilityChangedListener.onShown();
        }
    }

    public void dismiss() {
        if (maskView == null) {
            return;
        }
        parent.removeView(maskView);
        maskView = null;
        parent = null;
        if (builder.onVisibilityChangedListener != null) {
            builder.onVisibilityChangedListener.onDismiss();
        }
    }

    private class MaskView extends FrameLayout {

        private final View target;
        private final List<Component> components = new ArrayList<>();
        private final RectF targetRect = new RectF();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final float density;

        MaskView(Context context, View target) {
            super(context);
            this.target = target;
            density = getResources().getDisplayMetrics().density;
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
            setWillNotDraw(false);
        }

        void addComponent(Component component, View view) {
            components.add(component);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        private void updateTargetRect() {
            if (target == null) {
                targetRect.setEmpty();
                return;
            }
            int[] targetLocation = new int[2];
            int[] maskLocation = new int[2];
            target.getLocationInWindow(targetLocation);
            getLocationInWindow(maskLocation);
            float padding = builder.highTargetPadding * density;
            float left = targetLocation[0] - maskLocation[0];
            float top = targetLocation[1] - maskLocation[1];
            targetRect.set(left - padding, top - padding, left + target.getWidth() + padding,
                    top + target.getHeight() + padding);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            updateTargetRect();
            for (int i = 0; i < components.size(); i++) {
                Component component = components.get(i);
                View child = getChildAt(i);
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                float x;
                float y;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = targetRect.left - width;
                        y = fit(component.getFitPosition(), targetRect.top, targetRect.bottom, height);
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = targetRect.right;
                        y = fit(component.getFitPosition(), targetRect.top, targetRect.bottom, height);
                        break;
                    case Component.ANCHOR_TOP:
                        x = fit(component.getFitPosition(), targetRect.left, targetRect.right, width);
                        y = targetRect.top - height;
                        break;
                    case Component.ANCHOR_BOTTOM:
                        x = fit(component.getFitPosition(), targetRect.left, targetRect.right, width);
                        y = targetRect.bottom;
                        break;
                    default:
                        x = targetRect.centerX() - width / 2f;
                        y = targetRect.centerY() - height / 2f;
                        break;
                }
                int childLeft = Math.round(x + component.getXOffset() * density);
                int childTop = Math.round(y + component.getYOffset() * density);
                child.layout(childLeft, childTop, childLeft + width, childTop + height);
            }
        }

        private float fit(int fitPosition, float start, float end, int size) {
            if (fitPosition == Component.FIT_END) {
                return end - size;
            } else if (fitPosition == Component.FIT_CENTER) {
                return (start + end - size) / 2f;
            }
            return start;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!builder.overlayTarget && !targetRect.isEmpty()) {
                float corner = builder.highTargetCorner * density;
                path.addRoundRect(targetRect, corner, corner, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (builder.outsideTouchable) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
