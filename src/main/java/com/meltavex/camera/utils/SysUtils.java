/*
 * Answers device and process questions: whether the CPU is ARM, judged from /proc/cpuinfo and the
 * primary ABI, which process the caller runs in, and whether the device brand matches a given
 * name. Each method keeps no state and reads system properties or services at call time.
 */
package com.meltavex.camera.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

public class SysUtils {
    public static boolean isArmDevice() {
        boolean ret = false;
        String tmp = null;
        // Before API 21 only CPU_ABI exists; from API 21 on, the first entry of SUPPORTED_ABIS is
        // taken as the primary ABI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            tmp = android.os.Build.CPU_ABI;
        } else {
            String[] supportedAbis = android.os.Build.SUPPORTED_ABIS;
            tmp = supportedAbis[0];
        }

        // Either source suffices: a listed token in the cpuinfo text or in the ABI name makes the
        // device count as ARM.
        ret = matchesArch(readCpuInfo()) || matchesArch(tmp);

        return ret;
    }

    private static String readCpuInfo() {

        StringBuilder result = new StringBuilder();

        try {

            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String text = null;
            // Lines are lowercased and joined with no separator, which is enough for the substring
            // tests in matchesArch.
            while ((text = br.readLine()) != null) {
                result.append(text.toLowerCase());
            }

            fr.close();

        } catch (Exception ex) {
            // Any read failure yields whatever was read so far, possibly an empty string, which
            // matchesArch treats as no match.
            ex.printStackTrace();
        }

        return result.toString();

    }

    private static boolean isHuaweiDevice() {
        boolean flag = false;

        // A null brand is treated as empty, so it never matches.
        String BRAND = Build.BRAND == null ? "" : Build.BRAND;
        BRAND = BRAND.toLowerCase();
        if (BRAND.equals("huawei") || BRAND.equals("honor")) {
            flag = true;
        }
        return flag;
    }

    public static String getProcessName(Context mContext) {
        final ActivityManager am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        final int selfPid = android.os.Process.myPid();
        // get running processes in the OS
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // Returns the name of the entry whose pid is this process, or null when none is listed.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == selfPid) {
                return info.processName;
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context mContext) {
        ActivityManager am = ((ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // Only the process whose name equals the package name counts as main; other processes of
        // the app, which run under different names, return false.
        String riskProcessName = mContext.getPackageName();
        int selfPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == selfPid && riskProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private static String getInfo() {
        String tmp = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            tmp = android.os.Build.CPU_ABI;
        } else {
            // Same primary-ABI choice as isArmDevice.
            String[] supportedAbis = android.os.Build.SUPPORTED_ABIS;
            tmp = supportedAbis[0];
        }
        return tmp;
    }


    private static final String supportedArchs[] = new String[]{"armv7", "armv8",
            "arm64", "aarch32", "aarch64", "armeabi-v7a", "arm64-v8a"};

    private static boolean matchesArch(String archStr) {
        boolean result = false;
        if (!TextUtils.isEmpty(archStr)) {
            archStr = archStr.toLowerCase();
            for (int i = 0; i < supportedArchs.length; i++) {
                // Case-insensitive substring test: for example "armv7l" contains "armv7", while an
                // empty or null input returns false.
                if (archStr.contains(supportedArchs[i])) {
                    return true;
                }
            }
        }
        return result;
    }

    public static boolean isBrandMatch(String appBrand) {
        if (TextUtils.isEmpty(appBrand)) {
            return false;
        }
        // Exact equality after lowercasing both sides; an empty argument returns false.
        return appBrand.toLowerCase().equals(Build.BRAND.toLowerCase());
    }
}
