/*
 * Shared helpers for the download tests. They set the emulated device's active network, run the
 * download service by hand, wait until a screen or text view shows a text, and click a view found
 * by its text. wakeService keeps a single service instance in the service field and passes it a
 * rising start id on each call, so a test must call wakeService before it reads the service's
 * shadow. clickText depends on the private find walk, which descends only into views that are
 * shown.
 */
package com.renledex.browser.download;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.AppHost;
import com.renledex.providers.downloads.DownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

/**
 * The host's part for the download tests: the device's network, the download service (Robolectric
 * only records the provider's startService) and waiting for what a screen shows.
 */
public abstract class DownloadHost extends AppHost {

    /**
     * Null until the first wakeService call creates it; later calls reuse it, so foreground state
     * builds up on the one instance a test checks.
     */
    DownloadService service;
    /**
     * Raised before each onStartCommand call, so the first call passes 1, the next 2, and so on.
     */
    private int startId;

    /** Robolectric's default network is mobile data; the tests choose it. */
    static void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A mobile network gets the LTE subtype and any other type gets subtype 0, for example
        // TYPE_WIFI with 0; in both cases the info is marked connected and available.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, type == ConnectivityManager.TYPE_MOBILE ? TelephonyManager.NETWORK_TYPE_LTE : 0, true, NetworkInfo.State.CONNECTED));
    }

    /** What the provider's startService would do: the service looks at the rows again. */
    void wakeService() {
        if (service == null) {
            service = Robolectric.buildService(DownloadService.class).create().get();
        }
        // Called with a null intent and flags 0, as if the service had been started again.
        service.onStartCommand(null, 0, ++startId);
    }

    static void waitForText(final Activity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows(activity, text);
            }
        });
    }

    static void waitForText(final TextView view, final String text) throws Exception {
        try {
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return view.getText().toString().equals(text);
                }
            });
        } catch (AssertionError e) {
            // The AssertionError thrown by waitFor is replaced by one that names both the expected
            // text and the text still shown.
            throw new AssertionError("waited for " + text + ", still shows " + view.getText());
        }
    }

    /** Clicks the nearest clickable view around the first text view showing the text. */
    static void clickText(View root, String text) {
        // Depth first, in child order: the first shown text view whose trimmed text equals the
        // given text exactly.
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        // A text view that is itself clickable is clicked directly; otherwise the loop climbs
        // through its parents until one is clickable.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // A hidden view ends the search for its whole subtree, so text inside a hidden panel is
        // never matched.
        if (!view.isShown()) {
            return null;
        }
        // The comparison trims, so a view showing " 安装 " matches "安装".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
