package com.renledex.bottomnavigationbarlibrary;

/**
 * One tab of a BottomNavigationBar: a title, an icon for the selected state and one for the
 * others, and the title colour of each state. Colours are resource ids.
 */
public class BottomNavigationItem {
    int mActiveIconResource;
    int mInactiveIconResource;
    String mTitle;
    int mActiveColorResource;
    int mInActiveColorResource;

    public BottomNavigationItem(int activeIconResource, String title) {
        mActiveIconResource = activeIconResource;
        mTitle = title;
    }

    /**
     * Without it the active icon is shown in both states.
     */
    public BottomNavigationItem setInactiveIconResource(int inactiveIconResource) {
        mInactiveIconResource = inactiveIconResource;
        return this;
    }

    public BottomNavigationItem setActiveColorResource(int colorResource) {
        mActiveColorResource = colorResource;
        return this;
    }

    public BottomNavigationItem setInActiveColorResource(int colorResource) {
        mInActiveColorResource = colorResource;
        return this;
    }
}
