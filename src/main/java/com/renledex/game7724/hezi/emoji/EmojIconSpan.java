/*
 * The drawable is loaded from the resource id the first time getDrawable is called, bounded to
 * size by size, and kept for every later draw. The emoji string passed to the constructor is not
 * stored.
 */
package com.renledex.game7724.hezi.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.DynamicDrawableSpan;

/**
 * Span that draws an emoji's picture, size pixels square, in place of its text.
 */
public class EmojIconSpan extends DynamicDrawableSpan {
    private final Context mContext;
    private final int mResourceId;
    private final int mSize;
    private Drawable mDrawable;

    public EmojIconSpan(Context context, String emoji, int resourceId, int size, int verticalAlignment) {
        super(verticalAlignment);
        mContext = context;
        mResourceId = resourceId;
        mSize = size;
    }

    @Override
    public Drawable getDrawable() {
        // Because loading waits for this call, a span whose drawable is never asked for never
        // reads its resource.
        if (mDrawable == null) {
            mDrawable = ContextCompat.getDrawable(mContext, mResourceId);
            mDrawable.setBounds(0, 0, mSize, mSize);
        }
        return mDrawable;
    }
}
