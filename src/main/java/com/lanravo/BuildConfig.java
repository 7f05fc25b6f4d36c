package com.lanravo;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean(null);
  public final static String APPLICATION_ID = "com.lanravo";
  public final static String BUILD_TYPE = "release";
  public final static String FLAVOR = "live";
  public final static int VERSION_CODE = 2;
  public final static String VERSION_NAME = "20.1.6.261";
}
