/*
 * Stand-in for the banner library's CBViewHolderCreator (com.bigkoo.convenientbanner.holder),
 * written from its callers: makes a new Holder for each banner page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
