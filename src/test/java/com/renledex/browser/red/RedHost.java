package com.renledex.browser.red;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renledex.bottomnavigationbarlibrary.BottomNavigationBar;
import com.renledex.browser.AppHost;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.red.RedMainFragment;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

/**
 * The red-card tests' host: login through the real login screen, the red tab of MainActivity, and
 * the screens it starts for a result.
 */
public abstract class RedHost extends AppHost {

    /** MainActivity on its red tab, the last on the bar, after the loads came back. */
    protected static RedMainFragment openRedTab(MainActivity main) throws Exception {
        BottomNavigationBar bar = (BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        idle(1500);
        return (RedMainFragment) main.getSupportFragmentManager().findFragmentById(R.id.sub_content);
    }

    protected static View view(RedMainFragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /** Clicks the row at the position of the list. */
    protected static void clickRow(View list, int position) {
        RecyclerView recyclerView = (RecyclerView) list;
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(100);
    }

    /** The screen the activity started for a result last, once it has started one. */
    protected static ShadowActivity.IntentForResult started(final Activity activity) throws Exception {
        final ShadowActivity.IntentForResult[] out = new ShadowActivity.IntentForResult[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                out[0] = Shadows.shadowOf(activity).getNextStartedActivityForResult();
                return out[0] != null;
            }
        });
        return out[0];
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(ShadowActivity.IntentForResult started) throws Exception {
        Intent intent = started.intent;
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Waits until the screen has finished, then hands its result to the one that started it. */
    protected static void reply(Activity host, ShadowActivity.IntentForResult started, final Activity finished) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return finished.isFinishing();
            }
        });
        ShadowActivity shadow = Shadows.shadowOf(finished);
        Shadows.shadowOf(host).callOnActivityResult(started.requestCode, shadow.getResultCode(), shadow.getResultIntent());
        idle(300);
    }

    /** Waits until the screen shows the text. */
    protected static void waitShows(final Activity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(activity, text);
            }
        });
    }
}
