package com.meltavex.android.ksysdk;

public final class BuildConfig {
  private static boolean DEBUG = Boolean.parseBoolean("false");
  private static String APPLICATION_ID = "com.meltavex.android.ksysdk";
  private static String BUILD_TYPE = "release";
  private static String FLAVOR = "";
  private static int VERSION_CODE = 8060200;
  private static String VERSION_NAME = "8.6.2";
}
