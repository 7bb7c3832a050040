package com.meltavex.camera.android.wxapi;

public final class BuildConfig {
    private static  String APPLICATION_ID = "com.meltavex.camera.android.wxapi";
    private static  String BUILD_TYPE = "release";
    private static  String FLAVOR = "";
    private static  int VERSION_CODE = 8070200;
    private static  String VERSION_NAME = "8.7.2";

    private static  boolean DEBUG = false;
}
