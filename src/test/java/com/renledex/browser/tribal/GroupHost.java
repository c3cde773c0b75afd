package com.renledex.browser.tribal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.AppHost;

import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.utils.CookiesUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * The host on a tall screen, so lists lay out all their rows, with ways to log in through the
 * app's own login screen and to find a row's control by a text the row shows.
 */
@Config(qualifiers = "w400dp-h2400dp")
public abstract class GroupHost extends AppHost {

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

    /** The view with the given id nearest to the text: in its row, found upwards from it. */
    public static View near(View root, String text, int id) {
        View v = text(root, text);
        while (v != null) {
            View found = v.findViewById(id);
            if (found != null) {
                return found;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        throw new AssertionError("no view " + id + " near " + text);
    }

    /** Runs the looper until a toast with the given text shows. */
    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Runs the looper until the view shows the text. */
    public static void waitForText(final View root, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(root, text) != null;
            }
        });
    }

    /** Sends a form to the server stand-in with the logged-in user's cookie, as the app does. */
    public static void send(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("renledex.server") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", CookiesUtils.getCookies(RuntimeEnvironment.getApplication(), AppConf.USER_LOGIN_2));
        c.getOutputStream().write(form.getBytes("UTF-8"));
        c.getInputStream().close();
    }
}
