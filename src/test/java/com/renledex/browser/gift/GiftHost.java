package com.renledex.browser.gift;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * What the gift, search and category tests share: a tall screen so that lists show their rows,
 * logging in through the real login screen, and finding what the user sees by its text.
 */
@Config(qualifiers = "w400dp-h2400dp")
public abstract class GiftHost extends AppHost {

    /** The shown text view whose text contains the given one, or null. */
    public static TextView text(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** Waits until the screen shows the text; fails after thirty seconds (the home screen sends many requests). */
    public static void waitShows(Activity activity, String text) {
        long end = System.currentTimeMillis() + 30000;
        while (!shows(activity, text)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not shown: " + text + " in " + texts(activity));
            }
            idle(50);
        }
    }

    /** The row (a direct child of the list) that shows the text. */
    public static View row(Activity activity, String text) {
        return row(activity.getWindow().getDecorView(), text);
    }

    public static View row(View root, String text) {
        View v = text(root, text);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Waits until the latest toast reads the text. */
    public static void waitToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    public static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
