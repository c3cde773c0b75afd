package com.renledex.browser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.bottomnavigationbarlibrary.BottomNavigationBar;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.newfram.helper.DownloadManagerHelper;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.game7724.hezi.DownloadSdk;
import com.renledex.game7724.hezi.database.DBApi;
import com.renledex.game7724.hezi.database.SQLiteManager;
import com.renledex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;

/**
 * The host's part for the tests: the server stand-in (one per run, its data reset before each
 * test) that the app reaches through the renledex.server setting, and ways to run the main looper
 * while the app's requests come back, to start screens and to read what they show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "rx.internal.util", shadows = AppHost.RxAndroidVersion.class)
public abstract class AppHost {

    /**
     * RxJava 1 reads the Android version through the system class loader, where android.os.Build
     * cannot start outside the sandbox; it gets the sandbox's version instead.
     */
    @Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
    public static class RxAndroidVersion {
        @Implementation
        protected static int resolveAndroidApiVersion() {
            return android.os.Build.VERSION.SDK_INT;
        }
    }

    protected static StandInServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = startForApp();
        } else {
            server.reset();
        }
        // Each test begins logged out, as a fresh install does.
        setStatic(Class.forName("com.renledex.browser.newfram.model.UserMaker"), "user", null);
        setStatic(Class.forName("com.renledex.browser.game7724.model.UserInfo"), "user", null);
        // and without the download SDK's database or the mobile-data question already asked
        setStatic(DBApi.class, "mDBApi", null);
        setStatic(SQLiteManager.class, "instance", null);
        setStatic(DownloadSdk.class, "mDownloadSdk", null);
        DownloadManagerHelper.setIsGNetWork(true);
    }

    /**
     * Lets the answers to what the test asked arrive before the next test begins. Robolectric runs
     * the main looper's waiting messages while it sets up the next test, before there is an
     * application, and the app's code that an answer reaches then fails with a
     * NullPointerException in ActivityThread.currentApplication(). Ends once a round ran nothing,
     * the server has been quiet for half a second and nothing came back meanwhile; the clock stays,
     * so that no timer starts a new request on the way out.
     */
    @After
    public void letAnswersArrive() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        boolean ran;
        do {
            ran = !Shadows.shadowOf(getMainLooper()).isIdle();
            Shadows.shadowOf(getMainLooper()).idle();
            Thread.sleep(200);
        } while ((ran || !server.quietFor(500) || !Shadows.shadowOf(getMainLooper()).isIdle())
                && System.currentTimeMillis() < end);
    }

    /** Logs in through the real login screen. */
    public static void login(String name, String password) throws Exception {
        final LoginNewActivity login = start(LoginNewActivity.class);
        ((EditText) login.findViewById(R.id.usernameEditText)).setText(name);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    /**
     * The main screen's bar once the server's isopen answer has rebuilt it: game, mobile games,
     * groups, user center and the red-envelope tab.
     */
    public static BottomNavigationBar openBar(MainActivity main) throws Exception {
        final BottomNavigationBar bar = (BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bar.getChildCount() == 5;
            }
        });
        return bar;
    }

    /** Starts the stand-in on a free port and points the app at it (and at its live events). */
    public static StandInServer startForApp() throws Exception {
        StandInServer s = new StandInServer().start(0);
        System.setProperty("renledex.server", s.getBaseUrl());
        System.setProperty("renledex.socket", s.getSocketUrl());
        return s;
    }

    /** Runs the main looper for the given time while the background requests come back. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            idle(50);
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(100);
        return activity;
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** The activity the given one started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** The texts the user sees on a screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    /** Whether the screen shows a text containing the given one. */
    public static boolean shows(Activity activity, String text) {
        for (String t : texts(activity)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
