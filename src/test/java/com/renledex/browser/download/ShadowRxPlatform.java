package com.renledex.browser.download;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 (used by the download helpers) reads the Android version through the system class
 * loader, outside Robolectric's sandbox, where android.os.Build cannot initialise; the error it
 * throws breaks every RxJava 1 scheduler. This reads the sandbox's version instead.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowRxPlatform {

    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
