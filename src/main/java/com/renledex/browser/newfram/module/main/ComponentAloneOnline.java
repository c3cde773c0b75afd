/*
 * Gives the guide library the bubble it draws beside the highlighted card target. The bubble is
 * the layer_guide_alone_online layout, which plays the anim_scale animation, anchored at the
 * target's bottom, end-aligned, with fixed offsets 130 and 80.
 */
package com.renledex.browser.newfram.module.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.blog.www.guideview.Component;
import com.renledex.browser.R;

public class ComponentAloneOnline implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
       View view=  inflater.inflate(R.layout.layer_guide_alone_online, null);
       // Registering a listener makes the bubble clickable, so taps on it are consumed by the
       // bubble itself.
       view.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

           }
       });
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_scale));
        return view;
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
        return 130;
    }

    @Override
    public int getYOffset() {
        return 80;
    }
}
