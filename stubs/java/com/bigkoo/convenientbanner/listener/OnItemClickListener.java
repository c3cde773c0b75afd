/*
 * Stand-in for the banner library's OnItemClickListener (com.bigkoo.convenientbanner.listener),
 * written from its callers: a tap on a banner page.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /**
     * @param position index of the page's item in the list given to setPages
     */
    void onItemClick(int position);
}
