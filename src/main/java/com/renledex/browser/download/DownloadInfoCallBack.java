/*
 * Callback contract with separate no-argument hooks for a confirm click and a cancel click.
 */
package com.renledex.browser.download;

public interface DownloadInfoCallBack {

    public void clickOnSure();

    public void clickOnCancel();

}
