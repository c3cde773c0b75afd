/*
 * Routes onCreateView to initView and keeps the host activity for toasts. The title helper reuses
 * BaseActivity's rule for R.id.toolbar_title_text.
 */
package com.renledex.browser.newfram.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.renledex.browser.R;

/**
 * Fragment基类：子类在initView中创建并返回自己的View
 */
public class BaseFragment extends Fragment {
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, or this cast throws. mActivity stays null until onAttach,
        // so toastShow must not run before attach.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    /**
     * Subclasses call super first, then inflate and return their layout.
     */
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null result leaves the fragment without a view.
        return null;
    }

    /**
     * 标题栏：view中的R.id.toolbar，标题规则同BaseActivity.initBackToolbar
     */
    public Toolbar initToolBar(View view, String title) {
        // The view must hold an R.id.toolbar. Unlike BaseActivity.initBackToolbar, this neither
        // makes it the action bar nor adds a back arrow.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        BaseActivity.setToolbarTitle(toolbar, title);
        return toolbar;
    }

    public void toastShow(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    public void toastShow(@StringRes int resId) {
        Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT).show();
    }
}
