package com.meltavex.camera.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    private static boolean DEBUG = false;
    private static String BUILD_TYPE = "release";
    private static String APPLICATION_ID = "com.meltavex.camera.android";
    private static String FLAVOR = "";
    private static String VERSION_NAME = "8.6.2";
    private static int    VERSION_CODE = 8060200;
}
