package com.renledex.browser.game7724.adapter;

/**
 * Lets a pager adapter supply a drawable resource for each page index.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    // From PagerAdapter
    int getCount();
}
