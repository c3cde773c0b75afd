/* Stand-in for the Crosswalk web view: its settings, handed on to Android's WebSettings. */
package org.xwalk.core;

import android.webkit.WebSettings;

public class XWalkSettings {

    private final WebSettings settings;

    XWalkSettings(WebSettings settings) {
        this.settings = settings;
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    public void setUserAgentString(String userAgent) {
        settings.setUserAgentString(userAgent);
    }
}
