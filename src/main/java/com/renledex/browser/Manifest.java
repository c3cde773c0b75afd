/*
 * Permission name constants, each prefixed with com.renledex.browser.permission, so code shares
 * one spelling of these strings instead of repeating literals.
 */
package com.renledex.browser;

public final class Manifest {
  public static final class permission {
    public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED_Y = "com.renledex.browser.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED_Y";
    public static final String ACCESS_DOWNLOAD_MANAGER_Y = "com.renledex.browser.permission.ACCESS_DOWNLOAD_MANAGER_Y";
    public static final String SEND_DOWNLOAD_COMPLETED_INTENTS_Y = "com.renledex.browser.permission.SEND_DOWNLOAD_COMPLETED_INTENTS_Y";
  }
}
