package com.renledex.browser;

import android.app.Activity;
import android.content.Intent;

import com.renledex.browser.newfram.module.loading.LoadingActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app the way the launcher does, in Robolectric as its host: the server stand-in on a
 * free port, LoadingActivity with its 2-second timer, then the MainActivity it opens. Prints each
 * screen and the texts the user sees there, then stops. Run by `mvn -q test-compile exec:exec`.
 * Given an activity class name (and optionally a seeded account's name and password), it starts
 * that screen directly instead, as a launcher shortcut would, after logging the account in
 * through the login screen.
 */
public class StartApp {

    public static void main(String[] args) {
        // The host runs in Robolectric's sandbox, which sees system properties but not this class.
        System.setProperty("renledex.start", String.join(" ", args).trim());
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    public static class Host extends AppHost {

        @Test
        public void launch() throws Exception {
            String[] screen = System.getProperty("renledex.start").split("\\s+");
            if (screen[0].length() > 0) {
                if (screen.length > 2) {
                    login(screen[1], screen[2]);
                }
                Activity activity = start(Class.forName(screen[0]).asSubclass(Activity.class));
                idle(2000);
                print(activity);
                return;
            }
            LoadingActivity loading = start(LoadingActivity.class);
            print(loading);
            idle(2500);
            Intent next = nextStarted(loading);
            Activity main = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            idle(2000);
            print(main);
        }

        private static void print(Activity activity) {
            System.out.println("== " + activity.getClass().getName());
            for (String text : texts(activity)) {
                System.out.println(text);
            }
        }
    }
}
