package com.renledex.game7724.hezi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.renledex.game7724.hezi.annotation.ContentViewInject;
import com.renledex.game7724.hezi.common.ResNames;
import com.renledex.game7724.hezi.utils.InjectUtil;

/**
 * RelativeLayout that fills itself from the layout named in its class's ContentViewInject and then
 * binds its ViewInject fields. Resources are found by name.
 */
public class BaseRelativeLayout extends RelativeLayout {
    private ResNames mResNames;

    public BaseRelativeLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * Runs from the constructor, so subclass fields set here must have no initializer of their own.
     */
    protected void initLayout(Context context) {
        ContentViewInject cvInject = getClass().getAnnotation(ContentViewInject.class);
        if (cvInject != null) {
            LayoutInflater.from(context).inflate(getResId(cvInject.name()), this, true);
            InjectUtil.inject(this);
        }
    }

    protected int getResId(String name) {
        if (mResNames == null) {
            mResNames = new ResNames(getContext());
        }
        return mResNames.getResId(name);
    }
}
