/*
 * Holds process-wide configuration in static fields: JSON from the appcfg asset, an optional JSON
 * block embedded in the installed APK, and the package version name and code. init must run with
 * the Application first, since the getters only return what it stored and readAssetFile reads
 * through appContext. fromId is layered: appcfg sets it, then the APK block overrides it when
 * present. Each source is read in its own try, so a missing or malformed source leaves earlier
 * values or the defaults (0, empty string, null) in place.
 */
package com.meltavex.camera.android.base;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meltavex.android.lib.ext.apkextra.base.ApkExtraUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * 读取app的配置信息
 *
 */
public final class AppConfig {

    private static final String FROM_ID_KEY = "fromId";
    private static final String REV_KEY = "rev";
    private static Application appContext;
    private static JSONObject appCfgJson = null;
    private static JSONObject apkExtraJson = null;
    private static int versionCode = 0;
    private static String versionName = "";
    @Deprecated
    private static String version = null;
    private static int fromId = 0;
    private static String rev = "";

    /**
     * 获得渠道号
     *
     * @return 渠道号
     */
    public static int getFromId() {
        return fromId;
    }

    /**
     * 返回appcfg中配置的rev值。
     *
     * @return rev值
     */
    public static String getRev() {
        return rev;
    }

    public static JSONObject getAppCfgJson() {
        return appCfgJson;
    }

    public static JSONObject getApkExtraJson() {
        return apkExtraJson;
    }

    /**
     * Performs the same three reads as init, in the same order, and needs appContext to be set
     * already.
     */
    private static void loadConfig() {
        try {
            appCfgJson = new JSONObject(readAssetFile("appcfg"));
            fromId = appCfgJson.getInt(FROM_ID_KEY);
            rev = appCfgJson.getString(REV_KEY);
        } catch (Exception e) {
        }
        // config from apk
        try {
            apkExtraJson = ApkExtraUtils.readJsonExtra(appContext.getPackageResourcePath());
            if (apkExtraJson != null) {
                fromId = apkExtraJson.getInt(FROM_ID_KEY);
            }
        } catch (Exception e) {
        }
        try {
            PackageManager manager = appContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(appContext.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
        }
    }

    @Deprecated
    public static String getVersion() {
        if (version == null) {
            // versionCode is read as two-digit decimal fields above the lowest two digits, which
            // are dropped. For example, 6070512 gives patch 5, minor 7 and major 6, so "6.7.5".
            // The result is cached, so a call before init fixes it at "0.0.0".
            int patchVersion = versionCode / 100 % 100;// 补丁版本号
            int minorVersion = versionCode / 100 / 100 % 100;// 次版本号
            int majorVersion = versionCode / 100 / 100 / 100 % 100;// 主版本号
            version = String.format("%d.%d.%d", majorVersion, minorVersion, patchVersion);
        }
        return version;
    }

    public static String getVersionName() {
        return versionName;
    }

    /**
     * 返回版本号，即应用安装包中AndroidManifest.xml中的android:versionCode。
     *
     * @return 应用版本号
     */
    public static int getVersionCode() {
        return versionCode;
    }

    public static Boolean isDebugMode() {
        return false;
    }

    /*
     * init application resource
     */
    static void init(Application application) {
        // Set first because readAssetFile and the package lookups below go through it.
        appContext = application;

        try {
            appCfgJson = new JSONObject(readAssetFile("appcfg"));
            // getInt throws when fromId is missing or not numeric, which also skips reading rev
            // and leaves it empty.
            fromId = appCfgJson.getInt(FROM_ID_KEY);
            rev = appCfgJson.getString(REV_KEY);
        } catch (Exception e) {
        }
        // config from apk
        try {
            apkExtraJson = ApkExtraUtils.readJsonExtra(appContext.getPackageResourcePath());
            if (apkExtraJson != null) {
                // The APK value wins whenever the block exists. If the block lacks fromId, getInt
                // throws before assigning and the appcfg value stays.
                fromId = apkExtraJson.getInt(FROM_ID_KEY);
            }
        } catch (Exception e) {
        }
        try {
            final PackageManager manager = appContext.getPackageManager();
            final PackageInfo info = manager.getPackageInfo(appContext.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (final PackageManager.NameNotFoundException e1) {
        }
    }

    /**
     * Reads the whole asset into memory in 1 KB chunks and decodes it as UTF-8. An IOException
     * from open or read propagates to the caller, and init swallows it.
     */
    private static String readAssetFile(String filepath) throws IOException {
        final byte[] buffer = new byte[1024];
        final InputStream is = appContext.getAssets().open(filepath);
        final ByteArrayOutputStream output = new ByteArrayOutputStream(1024);
        int count;

        try {
            while ((count = is.read(buffer)) >= 0) {
                output.write(buffer, 0, count);
            }
        } finally {
            // Closed in finally so a failed read does not leak the asset stream.
            is.close();
        }
        return new String(output.toByteArray(), "UTF-8");
    }
}
