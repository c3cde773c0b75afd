/*
 * Stand-in for the Umeng share SDK's Weibo callback screen: Weibo is not there to call back, so
 * the screen closes as soon as it opens.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
