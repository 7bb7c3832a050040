/*
 * Loads a native library by an absolute path built from the application's directories, and reports
 * success as a boolean instead of letting a link error escape. Both methods get the
 * ApplicationInfo from the app-wide context. They return false when the context or the info is
 * missing, or when System.load throws.
 */
package com.meltavex.camera.android.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.meltavex.camera.android.base.RenrenApplication;

/**
 * JNI库加载工具类
 * 
 * 
 */
public class JniUtil {

    /**
     * 从应用数据目录下的lib目录加载so库
     * 
     * @param libName
     *            要加载的so库文件名
     * @return 是否加载成功
     */
    public static boolean loadFromDataDir(String libName) {
        Application application = RenrenApplication.getContext();
        if (application == null) {
            return false;
        }
        ApplicationInfo info = application.getApplicationInfo();
        if (info == null) {
            return false;
        }
        try {
            // libName must be a full file name: "libfoo.so" gives dataDir + "/lib/libfoo.so".
            // System.load needs this absolute path, not the short name that System.loadLibrary
            // takes.
            System.load(info.dataDir + "/lib/" + libName);
        } catch (UnsatisfiedLinkError e) {
            return false;
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 从nativeLibraryDir目录加载so库，需要API 9及以上
     * 
     * @param libName
     *            要加载的so库文件名
     * @return 是否加载成功
     */
    public static boolean loadFromNativeLibraryDir(String libName) {
        // The nativeLibraryDir field only exists from API level 9, so older devices report false
        // here.
        if (Build.VERSION.SDK_INT < 9) {
            return false;
        }
        Application application = RenrenApplication.getContext();
        if (application == null) {
            return false;
        }
        ApplicationInfo info = application.getApplicationInfo();
        if (info == null) {
            return false;
        }
        try {
            System.load(info.nativeLibraryDir + "/" + libName);
        } catch (UnsatisfiedLinkError e) {
            return false;
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
