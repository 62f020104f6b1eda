package com.prinedex.solutions.easytrack;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.prinedex.solutions.easytrack.zabo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zabo";
  public static final int VERSION_CODE = 1359;
  public static final String VERSION_NAME = "1.3.59";
}
