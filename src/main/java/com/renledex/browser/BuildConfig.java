package com.renledex.browser;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.gzqqy.gamebox";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "open2018";
  public static final int VERSION_CODE = 40003000;
  public static final String VERSION_NAME = "2.1";
}
