/*
 * Common base for the game list fragments, supplying showLoadingDialog and dismissLoadingDialog
 * hooks alongside a CustomProgressDialog field.
 */
package com.renledex.browser.game7724.fragment;

import android.support.v4.app.Fragment;

import com.renledex.browser.game7724.dialog.CustomProgressDialog;

public class BaseFragment extends Fragment {
    private CustomProgressDialog customProgressDialog;

    public void showLoadingDialog(String text) {
    }

    protected void dismissLoadingDialog() {
    }
}
