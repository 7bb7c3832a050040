package com.meltavex.camera.android.gamecenter;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  private static boolean DEBUG;
  private static String APPLICATION_ID = "com.meltavex.camera.android.gamecenter";
  private static String BUILD_TYPE = "release";
  private static String FLAVOR = "";
  private static int VERSION_CODE = 8070200;
  private static String VERSION_NAME = "8.7.2";
}
