/*
 * Builds a horizontal bar of equal-width tabs from the added items and tracks which one is
 * selected. The setters only store settings, and initialise turns them into views. mItems and
 * mTabs share indices, so a position names both an item and its tab view. selectTabInternal moves
 * the selection and reports it to the listener, while showTabState paints one tab as active or
 * inactive and may recolour the whole bar.
 */
package com.renledex.bottomnavigationbarlibrary;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of tabs at the bottom of a screen. Items are added, then initialise() builds the tabs and
 * selects the first selected position without telling the listener. Later selections, by touch
 * or selectTab, are reported to the OnTabSelectedListener.
 * <p>
 * Modes: 1 fixed (every tab shows its title), 2 shifting (only the selected tab shows its title).
 * Background styles: 1 static (the bar keeps its background colour), 2 ripple (the bar takes the
 * selected tab's active colour).
 */
public class BottomNavigationBar extends LinearLayout {
    /**
     * Only mode 2 and background style 2 are tested; any other value acts as fixed mode or static
     * background.
     */
    private static final int MODE_SHIFTING = 2;
    private static final int BACKGROUND_STYLE_RIPPLE = 2;

    private List<BottomNavigationItem> mItems = new ArrayList<>();
    private List<View> mTabs = new ArrayList<>();
    private int mMode = 1;
    private int mBackgroundStyle = 1;
    /**
     * A value of 0 means no colour was set, so initialise leaves the bar's background untouched.
     */
    private int mBackgroundColorResource;
    /**
     * Read only by initialise; a value outside 0..items-1 leaves no tab selected.
     */
    private int mFirstSelectedPosition = 0;
    /**
     * -1 means no tab is selected, and both initialise and clearAll reset it to -1.
     */
    private int mSelectedPosition = -1;
    private OnTabSelectedListener mTabSelectedListener;

    public BottomNavigationBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Returns this for chaining; the new item shows only after initialise runs again.
     */
    public BottomNavigationBar addItem(BottomNavigationItem item) {
        mItems.add(item);
        return this;
    }

    public BottomNavigationBar setMode(int mode) {
        mMode = mode;
        return this;
    }

    public BottomNavigationBar setBackgroundStyle(int backgroundStyle) {
        mBackgroundStyle = backgroundStyle;
        return this;
    }

    public BottomNavigationBar setBarBackgroundColor(int colorResource) {
        mBackgroundColorResource = colorResource;
        return this;
    }

    public BottomNavigationBar setFirstSelectedPosition(int firstSelectedPosition) {
        mFirstSelectedPosition = firstSelectedPosition;
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        mTabSelectedListener = tabSelectedListener;
        return this;
    }

    /**
     * Builds the tabs from the added items. It is called again after clearAll and new items.
     */
    public void initialise() {
        // Clearing the old views and selection stops a repeat call from doubling the tabs. It also
        // keeps the old position from counting as already selected, which would skip painting it.
        removeAllViews();
        mTabs.clear();
        mSelectedPosition = -1;
        // Set before the tabs are painted, so with the ripple style the first selected tab's
        // colour replaces it.
        if (mBackgroundColorResource != 0) {
            setBackgroundColor(ContextCompat.getColor(getContext(), mBackgroundColorResource));
        }
        // Converts 4 dp to pixels; at a density of 2.0 that is 8 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        for (int i = 0; i < mItems.size(); i++) {
            BottomNavigationItem item = mItems.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            ImageView icon = new ImageView(getContext());
            // The icon must be child 0 and the title child 1, because showTabState reads them back
            // by those indices.
            tab.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(getContext());
            title.setText(item.mTitle);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // A final copy for the click listener, so each tab reports its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            // Width 0 with weight 1 splits the bar evenly; four tabs on a 1080 px bar get 270 px
            // each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTabs.add(tab);
            // Every tab starts inactive, which in shifting mode hides every title until one is
            // selected.
            showTabState(i, false);
        }
        if (mFirstSelectedPosition >= 0 && mFirstSelectedPosition < mItems.size()) {
            // false keeps the listener from hearing about the starting selection.
            selectTabInternal(mFirstSelectedPosition, false);
        }
    }

    /**
     * Removes every tab and item, so the bar can be built again with other items.
     */
    public void clearAll() {
        // Mode, background settings, listener and first selected position are kept for the next
        // initialise.
        removeAllViews();
        mTabs.clear();
        mItems.clear();
        mSelectedPosition = -1;
    }

    public void selectTab(int newPosition) {
        selectTabInternal(newPosition, true);
    }

    private void selectTabInternal(int newPosition, boolean callListener) {
        // Ignores positions out of range, and any position before initialise has built tabs.
        if (newPosition < 0 || newPosition >= mTabs.size()) {
            return;
        }
        int oldPosition = mSelectedPosition;
        // Tapping the selected tab again repaints nothing.
        if (oldPosition != newPosition) {
            if (oldPosition >= 0) {
                showTabState(oldPosition, false);
            }
            showTabState(newPosition, true);
            mSelectedPosition = newPosition;
        }
        // On a change, onTabSelected comes before onTabUnselected; moving from 0 to 2 calls
        // onTabSelected(2), then onTabUnselected(0). From -1, only onTabSelected is called.
        if (callListener && mTabSelectedListener != null) {
            if (oldPosition == newPosition) {
                mTabSelectedListener.onTabReselected(newPosition);
            } else {
                mTabSelectedListener.onTabSelected(newPosition);
                if (oldPosition >= 0) {
                    mTabSelectedListener.onTabUnselected(oldPosition);
                }
            }
        }
    }

    private void showTabState(int position, boolean active) {
        BottomNavigationItem item = mItems.get(position);
        LinearLayout tab = (LinearLayout) mTabs.get(position);
        ImageView icon = (ImageView) tab.getChildAt(0);
        TextView title = (TextView) tab.getChildAt(1);
        // With no inactive icon (0), the active icon is shown in both states.
        int iconResource = active || item.mInactiveIconResource == 0
                ? item.mActiveIconResource : item.mInactiveIconResource;
        icon.setImageResource(iconResource);
        int colorResource = active ? item.mActiveColorResource : item.mInActiveColorResource;
        // A colour of 0 keeps the current text colour. A tab with no inactive colour therefore
        // keeps its active colour after it is deselected.
        if (colorResource != 0) {
            title.setTextColor(ContextCompat.getColor(getContext(), colorResource));
        }
        // In fixed mode the title's visibility is never changed.
        if (mMode == MODE_SHIFTING) {
            title.setVisibility(active ? VISIBLE : GONE);
        }
        // The bar is recoloured only on activation, so a newly selected tab with no active colour
        // leaves the previous tab's colour on the bar.
        if (active && mBackgroundStyle == BACKGROUND_STYLE_RIPPLE && item.mActiveColorResource != 0) {
            setBackgroundColor(ContextCompat.getColor(getContext(), item.mActiveColorResource));
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
