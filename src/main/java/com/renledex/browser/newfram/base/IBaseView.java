/*
 * Callbacks presenters call on a screen around each data request.
 */
package com.renledex.browser.newfram.base;

/**
 * 基础View：加载中、加载结束、加载失败
 */
public interface IBaseView {

    void showLoading();

    void hideLoading();

    void getDataFail(String msg);

    void getDataFail(int key);
}
