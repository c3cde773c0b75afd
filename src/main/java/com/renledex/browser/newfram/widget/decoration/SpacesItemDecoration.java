/*
 * Adds blank space around RecyclerView items by filling the item offset rectangle from a set of
 * flags and one space value. Constructors and chainable setters configure the flags, and
 * getItemOffsets then runs the flag blocks in a fixed order, so later blocks overwrite sides set
 * by earlier ones. The edge rules pick an item by its position: topFlag and frontFlag look at the
 * first item, and lastFlag and firstLeft look at the last. lastFlag and frontFlag also choose the
 * side from the orientation of a linear or staggered layout manager.
 */
package com.renledex.browser.newfram.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Offset in pixels applied to every side a flag selects; it is 12 unless a constructor or
     * setSpace changes it.
     */
    private int space = 12;
    private boolean leftFlag = false;
    private boolean rightFlag = false;
    private boolean topFlag = false;
    private boolean bottomFlag = false;
    /**
     * Unlike the plain side flags, lastFlag and frontFlag touch only the last or first adapter
     * item, and they choose bottom/right or top/left from the orientation.
     */
    private boolean lastFlag = false;
    private boolean frontFlag = false;
    /**
     * When set, every item gets a right gap except the last, so gaps fall only between items in a
     * row.
     */
    private boolean firstLeft = false;

    public SpacesItemDecoration() {
    }


    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    /**
     * Sets only lastFlag; the space stays at its default of 12.
     */
    public SpacesItemDecoration(boolean lastRightFlag) {
        this.lastFlag = lastRightFlag;
    }

    /**
     * @param frontFlag 表示最上面一个是否包括上间距和最左面一个是否包括左间距
     * @param lastFlag  表示最下面一个是否包括下间距和最右面一个是否包括右间距
     */
    public SpacesItemDecoration(boolean frontFlag, boolean lastFlag) {
        this.lastFlag = lastFlag;
        this.frontFlag = frontFlag;
    }

    /**
     * Setters return this so a decoration can be built in one chained expression before it is
     * added to a RecyclerView.
     */
    public SpacesItemDecoration setSpace(int space) {
        this.space = space;
        return this;
    }

    public SpacesItemDecoration setLeftFlag(boolean leftFlag) {
        this.leftFlag = leftFlag;
        return this;
    }

    public SpacesItemDecoration setRightFlag(boolean rightFlag) {
        this.rightFlag = rightFlag;
        return this;
    }

    public SpacesItemDecoration setLastFlag(boolean lastFlag) {
        this.lastFlag = lastFlag;
        return this;
    }

    public SpacesItemDecoration setTopFlag(boolean topFlag) {
        this.topFlag = topFlag;
        return this;
    }

    public SpacesItemDecoration setBottomFlag(boolean bottomFlag) {
        this.bottomFlag = bottomFlag;
        return this;
    }

    public SpacesItemDecoration setFirstLeftFlag(boolean isScroll) {
        this.firstLeft = isScroll;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Side flags apply to every item, so two neighbours with both leftFlag and rightFlag set
        // sit two spaces apart.
        if (leftFlag) {
            outRect.left = space;
        }
        if (rightFlag) {
            outRect.right = space;
        }
        if (bottomFlag) {
            outRect.bottom = space;
        }
        // Only the item at layout position 0 gets a top gap; every other item has its top forced
        // to 0.
        if (topFlag) {
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = space;
            } else {
                outRect.top = 0;
            }
        }

        if (lastFlag) {
            // GridLayoutManager extends LinearLayoutManager, so grids take this branch too; in a
            // vertical grid only the single last item gets the bottom gap, not the whole last row.
            // Other layout managers get no trailing gap.
            if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
                // Example with 5 items and space 12: in a vertical list item 4 gets bottom 12, and
                // in a horizontal list it gets right 12.
                if (layoutManager.getOrientation() == OrientationHelper.VERTICAL) {
                    if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                        outRect.bottom = space;
                    }
                } else {
                    if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                        outRect.right = space;
                    }
                }
            } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
                if (layoutManager.getOrientation() == OrientationHelper.VERTICAL) {
                    if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                        outRect.bottom = space;
                    }
                } else {
                    if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                        outRect.right = space;
                    }
                }

            }
        }
        // Runs after rightFlag and lastFlag, so it overrides their right offset. With 4 items,
        // positions 0 to 2 get right = space and position 3 gets right = 0, even if lastFlag had
        // just given it a right gap. This block ignores orientation.
        if (firstLeft) {
            if (parent.getChildLayoutPosition(view) == parent.getLayoutManager().getItemCount() - 1) {
                outRect.right = 0;
            } else {
                outRect.right = space;
            }

        }





        // Runs last, so the first item's top or left gap set here wins over topFlag and leftFlag;
        // any other layout manager gets no leading gap.
        if (frontFlag) {
            if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
                if (layoutManager.getOrientation() == OrientationHelper.VERTICAL) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = space;
                    }
                } else {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = space;
                    }
                }
            } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
                if (layoutManager.getOrientation() == OrientationHelper.VERTICAL) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = space;
                    }
                } else {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = space;
                    }
                }

            }
        }
    }
}
