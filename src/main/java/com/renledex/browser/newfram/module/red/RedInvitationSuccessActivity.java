/*
 * Confirmation screen with a single button. Both that button and the back key finish it with
 * RESULT_OK, so the caller sees the same result either way.
 */
package com.renledex.browser.newfram.module.red;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;

public class RedInvitationSuccessActivity extends MvpActivity<RedInvitationSuccessPresenter> {
    private TextView btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_invitation_success_activity);
        btn = (TextView) findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                RedInvitationSuccessActivity.this.finish();
            }
        });
    }

    @Override
    protected RedInvitationSuccessPresenter createPresenter() {
        // This screen supplies no presenter and makes no presenter calls.
        return null;
    }

    @Override
    public void onBackPressed() {
        // The result is set before the default back handling finishes the activity, so the caller
        // still gets RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
