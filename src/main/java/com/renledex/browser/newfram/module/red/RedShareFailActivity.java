package com.renledex.browser.newfram.module.red;

import android.os.Bundle;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;

/**
 * Told after an invitation share failed or was cancelled. "重新分享" goes back to the share
 * screen, which is still open under this one.
 */
public class RedShareFailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_share_fail_activity);
        initWhiteBackToolbar("分享失败");
        findViewById(R.id.red_share_fail_retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
