package com.renledex.browser.old;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renledex.browser.AppHost;
import com.renledex.browser.game7724.model.RecommendationModel;

import java.util.ArrayList;
import java.util.List;

/** What the tests of the older screens share: logging in through the real login screen, and the
 * game names a list holds (Robolectric lays out only the rows that fit on the screen). */
public abstract class OldScreens extends AppHost {

    /** The view showing exactly this text (or the row holding it, when the row takes the
     * clicks), or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found.hasOnClickListeners() || !group.hasOnClickListeners() ? found : group;
                }
            }
        }
        return null;
    }

    static List<String> gameNames(ListView list) {
        List<String> names = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof RecommendationModel) {
                names.add(((RecommendationModel) item).game_name);
            }
        }
        return names;
    }
}
