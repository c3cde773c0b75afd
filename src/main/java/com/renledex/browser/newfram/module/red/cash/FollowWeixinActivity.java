/*
 * Declares a class with no members, so it holds no state or behaviour.
 */
package com.renledex.browser.newfram.module.red.cash;

public class FollowWeixinActivity {
}
