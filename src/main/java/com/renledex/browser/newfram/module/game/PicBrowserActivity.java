/*
 * Shows a full-screen pager of pictures whose addresses arrive as a string list extra, with a row
 * of dot indicators that follows the selected page. onCreate copies the list and inflates one
 * blank item view per picture. It hands the views, the list and a listener that finishes the
 * activity on click to PicBrowserAdapter, which fills them. intiPages rebuilds the dot row at
 * start and on each page change, so picList and mLinearLayout must be set first. Screen
 * orientation comes from a boolean extra, and onDestroy empties and drops the copied list.
 */
package com.renledex.browser.newfram.module.game;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PicBrowserActivity extends BaseActivity {
    public static final String PIC_LIST = "picList";
    private LinearLayout mLinearLayout;
    private ViewPager mViewPager;
    private List<String> picList;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_browser_activity);
        mLinearLayout = (LinearLayout) findViewById(R.id.welcome_point);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // With no list extra, nothing below runs: the pager stays empty, no dots are drawn and the
        // orientation is not forced.
        List<String> extraList = getIntent().getStringArrayListExtra(PIC_LIST);
        picList = extraList != null ? new ArrayList<String>(extraList) : null;
        if (picList != null) {
            int index = getIntent().getIntExtra("index", 0);
            // One item view per picture; for example, 4 addresses give 4 views at pager positions
            // 0 to 3.
            List<View> mViews = new ArrayList<View>();
            for (int i = 0; i < picList.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.picbrowser_item, null);
                mViews.add(view);
            }
            PicBrowserAdapter mAdapter = new PicBrowserAdapter(mViews, PicBrowserActivity.this, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    finish();
                }
            }, picList);
            mViewPager.setAdapter(mAdapter);
            // The page listener is registered only after setCurrentItem, so this call is the one
            // that lights the starting dot.
            intiPages(index);
            mViewPager.setCurrentItem(index);
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override public void onPageSelected(int position) {
                    intiPages(position);
                }

                @Override public void onPageScrollStateChanged(int state) {

                }
            });

            // A missing "scape" extra means landscape.
            boolean isLandscape = getIntent().getBooleanExtra("scape", true);
            if (isLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (picList != null) {
            picList.clear();
        }
        picList = null;
    }

    /**
     * Clears the dot row and adds one dot per picture, lighting only the one at index; an index
     * outside 0..size-1 leaves every dot off.
     */
    private void intiPages(int index) {
        // One LayoutParams object is shared by every dot, giving each a 15 px margin on the left
        // and right.
        LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        margin.setMargins(15, 0, 15, 0);
        mLinearLayout.removeAllViews();
        for (int i = 0; i < picList.size(); i++) {
            ImageView imgView = new ImageView(this);
            imgView.setPadding(5, 5, 5, 5);
            if (i == index) {
                imgView.setBackgroundResource(R.drawable.on);
            } else {
                imgView.setBackgroundResource(R.drawable.off);
            }
            mLinearLayout.addView(imgView, margin);
        }
    }
}
