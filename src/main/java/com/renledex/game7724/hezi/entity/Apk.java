/*
 * Describes an app by name, version, package name and icon, with setters that return this so calls
 * can be chained. Setting a non-null icon also stores a byte copy of it in icon2, made through
 * ImageUtil's drawable2Bitmap and then bitmap2Bytes.
 */
package com.renledex.game7724.hezi.entity;

import android.graphics.drawable.Drawable;

import com.renledex.game7724.hezi.utils.ImageUtil;

public final class Apk {
    private String appName; //app名称
    private String version; //app版本
    private String packageName; //包名
    private Drawable icon; //app图标
    private byte[] icon2; //app图标

    public String getAppName() {
        return appName;
    }

    public Apk setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public Apk setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    public Apk setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Apk setIcon(Drawable icon) {
        this.icon = icon;
        // A null icon leaves icon2 as it was, so an earlier byte copy stays.
        if (icon != null) {
            icon2 = ImageUtil.bitmap2Bytes(ImageUtil.drawable2Bitmap(icon));
        }
        return this;
    }

    public byte[] getIcon2() {
        return icon2;
    }
}
