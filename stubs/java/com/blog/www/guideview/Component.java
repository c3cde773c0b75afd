/*
 * Stand-in for the guide-overlay library's Component (com.blog.www.guideview), written from its
 * callers: a view the guide shows beside its highlighted target. The constants are the values the
 * callers return.
 */
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    /** Anchors: which side of the target the view sits on. */
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    /** Fits: how the view lines up with the target along that side. */
    int FIT_START = 16;
    int FIT_CENTER = 32;
    int FIT_END = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /**
     * @return horizontal shift in dp
     */
    int getXOffset();

    /**
     * @return vertical shift in dp
     */
    int getYOffset();
}
