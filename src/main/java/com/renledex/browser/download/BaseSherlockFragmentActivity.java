package com.renledex.browser.download;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of the download screens. The screen's own title bar (BaseSherlockTitle) sends its clicks
 * to the activity.
 */
public abstract class BaseSherlockFragmentActivity extends FragmentActivity implements View.OnClickListener {
}
