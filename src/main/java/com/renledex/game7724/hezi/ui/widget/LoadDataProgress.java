/*
 * Loading indicator view whose layout and image view are bound by name through annotations, and
 * which spins that image with a rotate animation loaded from a resource name.
 */
package com.renledex.game7724.hezi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.renledex.game7724.hezi.annotation.ContentViewInject;
import com.renledex.game7724.hezi.annotation.ViewInject;

@ContentViewInject(name = "layout_load_progress")
public class LoadDataProgress extends BaseRelativeLayout {

    @ViewInject(name = "iview_load_data_loading")
    private ImageView iviewLoading;

    private Animation rotateAnim;

    public LoadDataProgress(Context context) {
        super(context);
    }

    public LoadDataProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadDataProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout(Context context) {
        super.initLayout(context);
        // The animation is loaded after the superclass has set up the layout, and is kept so
        // startAnimation can reuse it.
        rotateAnim = AnimationUtils.loadAnimation(context, getResId("hezhi_anim_load_data_progress_rotate"));
    }

    /**
     * Relies on iviewLoading being bound by the view injection and rotateAnim loaded in
     * initLayout; the animation is started on the image, not on this layout.
     */
    public void startAnimation() {
        iviewLoading.startAnimation(rotateAnim);
    }
}
