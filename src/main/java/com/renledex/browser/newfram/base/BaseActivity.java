package com.renledex.browser.newfram.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renledex.browser.R;
import com.renledex.browser.newfram.widget.CircleProgressBar;

/**
 * Activity基类：返回标题栏、Toast、圆形进度框
 */
public class BaseActivity extends AppCompatActivity {
    protected Activity mActivity;
    /**
     * The layout's R.id.progressBar, looked up when the content view is set (null when the layout
     * has none).
     */
    protected CircleProgressBar mCircleProgressBar;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
    }

    /**
     * 带返回键的标题栏。The layout must hold an R.id.toolbar; the title goes into its
     * R.id.toolbar_title_text when it has one, else into the toolbar's own title.
     */
    public Toolbar initBackToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // As the action bar, so that the screens' option menus show on it.
        setSupportActionBar(toolbar);
        setToolbarTitle(toolbar, title);
        // The toolbar is the action bar, so screens' options menus show in it. Set after the title
        // (kept) and before the back listener (which the action bar would replace).
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return toolbar;
    }

    public Toolbar initBackToolbar(@StringRes int resId) {
        return initBackToolbar(getString(resId));
    }

    /**
     * 白色返回键和标题，用于深色标题栏
     */
    public Toolbar initWhiteBackToolbar(String title) {
        Toolbar toolbar = initBackToolbar(title);
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material).mutate();
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(upArrow);
        toolbar.setTitleTextColor(Color.WHITE);
        TextView titleText = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
        if (titleText != null) {
            titleText.setTextColor(Color.WHITE);
        }
        return toolbar;
    }

    static void setToolbarTitle(Toolbar toolbar, String title) {
        TextView titleText = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
        if (titleText != null) {
            toolbar.setTitle("");
            titleText.setText(title);
        } else {
            toolbar.setTitle(title);
        }
    }

    public void toastShow(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    public void toastShow(@StringRes int resId) {
        Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示圆形进度框。A second call while it shows does nothing.
     */
    public void showCircleProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissCircleProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Shows the layout's progress bar.
     */
    public void showLoadingProgressBar() {
        if (mCircleProgressBar != null) {
            mCircleProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both loading indicators: the layout's progress bar and the progress dialog.
     */
    public void hideLoadingProgressBar() {
        if (mCircleProgressBar != null) {
            mCircleProgressBar.setVisibility(View.GONE);
        }
        dismissCircleProgress();
    }

    @Override
    protected void onDestroy() {
        dismissCircleProgress();
        super.onDestroy();
    }
}
