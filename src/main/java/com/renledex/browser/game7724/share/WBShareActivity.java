/*
 * Declares an empty subclass of the share SDK's WBShareCallBackActivity, inheriting all its
 * behaviour.
 */
package com.renledex.browser.game7724.share;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
