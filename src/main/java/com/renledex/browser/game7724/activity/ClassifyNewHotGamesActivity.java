package com.renledex.browser.game7724.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renledex.browser.game7724.fragment.ClassifyHotGamesFragment;
import com.renledex.browser.game7724.fragment.ClassifyNewGamesFragment;
import com.renledex.browser.game7724.model.ClassifyModel;

/**
 * One category's games, newest and hottest. The category comes parcelled under "listDatas"; its
 * id is kept in type, which both tabs send with their requests.
 */
public class ClassifyNewHotGamesActivity extends TabPagerActivity {
    public static String type;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before the tabs are built, because their fragments request with type.
        ClassifyModel classifyModel = getIntent().getParcelableExtra("listDatas");
        if (classifyModel != null) {
            type = classifyModel.id;
            name = classifyModel.name;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getScreenTitle() {
        return name == null ? "分类" : name;
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"最新", "最热"};
    }

    @Override
    protected Fragment getTabFragment(int position) {
        return position == 0 ? new ClassifyNewGamesFragment() : new ClassifyHotGamesFragment();
    }
}
