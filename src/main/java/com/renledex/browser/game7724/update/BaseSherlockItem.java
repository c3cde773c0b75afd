package com.renledex.browser.game7724.update;

/**
 * Base of the update items (HomeUpdate).
 */
public abstract class BaseSherlockItem {
}
