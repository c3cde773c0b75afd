package com.renledex.browser.newfram.module.main.discount;

import android.os.Bundle;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;

/**
 * 折扣游戏: the tabs of MainDiscountFragment under a back toolbar. MainDiscountFragment.TYPE_KEY in
 * the intent picks the start tab (0 最新, 1 最热).
 */
public class MainDiscountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_discount_activity);
        initBackToolbar("折扣游戏");
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_discount_content, new MainDiscountFragment())
                    .commit();
        }
    }
}
