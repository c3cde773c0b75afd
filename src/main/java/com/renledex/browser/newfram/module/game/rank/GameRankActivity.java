package com.renledex.browser.newfram.module.game.rank;

import android.os.Bundle;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;

/**
 * 排行榜 opened from the home list: the rank tabs of MainRankFragment under a back toolbar.
 */
public class GameRankActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_rank_activity);
        initBackToolbar("排行榜");
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.game_rank_content, new MainRankFragment())
                    .commit();
        }
    }
}
