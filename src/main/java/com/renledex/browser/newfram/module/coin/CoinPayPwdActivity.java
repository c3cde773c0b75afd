/*
 * Menu screen for the payment password: a back toolbar plus two rows, one opening the
 * forgotten-password reset screen and the other the password change screen. It keeps no state and
 * sends no requests.
 */
package com.renledex.browser.newfram.module.coin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;

public class CoinPayPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_pay_pwd_activity);
        initBackToolbar("支付密码");

        findViewById(R.id.forget_Pwd_View).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mActivity from BaseActivity serves as the Context because inside the anonymous
                // listener "this" is the listener, not the activity.
                startActivity(new Intent(mActivity, CoinPayPwdForgetActivity.class));
            }
        });

        findViewById(R.id.modify_Pwd_View).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, CoinPayPwdModifyActivity.class));
            }
        });
    }


}
