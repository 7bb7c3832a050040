package com.meltavex.android.common.pay;

public final class BuildConfig {
  private static final boolean DEBUG = Boolean.parseBoolean("false");
  private static final String APPLICATION_ID = "com.meltavex.android.common.pay";
  private static final String BUILD_TYPE = "release";
  private static final String FLAVOR = "";
  private static final int VERSION_CODE = 8060200;
  private static final String VERSION_NAME = "8.6.2";
}
