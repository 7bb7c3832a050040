package com.meltavex.filter.gpuimage;

public final class BuildConfig {
  private static boolean DEBUG;
  private static String APPLICATION_ID = "com.meltavex.filter.gpuimage";
  private static String BUILD_TYPE = "release";
  private static String FLAVOR = "";
  private static int VERSION_CODE = 8070200;
  private static String VERSION_NAME = "8.7.2";
}
