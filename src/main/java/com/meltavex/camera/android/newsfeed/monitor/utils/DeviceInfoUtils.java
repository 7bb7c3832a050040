package com.meltavex.camera.android.newsfeed.monitor.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备信息：广告上报与应用下载用到的设备标识、网络状态和已下载安装包。
 * 读取失败时返回空串，不抛异常。
 */
public class DeviceInfoUtils {

    private static final String DOWNLOAD_DIR = Methods.getDirPath("downloads");

    private static Context getContext() {
        return RenrenApplication.getContext();
    }

    private static TelephonyManager getTelephony() {
        return (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImei() {
        try {
            String imei = getTelephony().getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSubscriberId() {
        try {
            String id = getTelephony().getSubscriberId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getNetworkOperator() {
        try {
            String operator = getTelephony().getNetworkOperator();
            return operator == null ? "" : operator;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress() {
        try {
            WifiManager wifi = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 当前网络类型名，如 "WIFI"、"MOBILE"；无网络时为空串
     */
    public static String getNetworkTypeName() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info == null ? "" : info.getTypeName();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isPortrait() {
        return getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * ANDROID_ID 的 md5（小写十六进制）
     */
    public static String getDeviceMd5Id() {
        try {
            String androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            byte[] digest = MessageDigest.getInstance("MD5").digest((androidId == null ? "" : androidId).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static List<String> getRunningPackageNames(Context context) {
        List<String> names = new ArrayList<String>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList != null) {
                    for (String pkg : process.pkgList) {
                        if (!names.contains(pkg)) {
                            names.add(pkg);
                        }
                    }
                }
            }
        }
        return names;
    }

    /**
     * 下载目录中 appName.apk 的包名；文件不存在或无法解析时为空串
     */
    public static String getPackageNameByAppName(String appName) {
        File apk = new File(DOWNLOAD_DIR, appName + ".apk");
        if (!apk.exists()) {
            return "";
        }
        PackageInfo info = getContext().getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        return info == null ? "" : info.packageName;
    }

    /**
     * 下载目录中包名为 packageName 的安装包的文件名（不含 .apk）；找不到时为空串
     */
    public static String getAppNameByPackage(String packageName) {
        File[] files = new File(DOWNLOAD_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (name.endsWith(".apk") && name.length() > 4
                        && packageName.equals(getPackageNameByAppName(name.substring(0, name.length() - 4)))) {
                    return name.substring(0, name.length() - 4);
                }
            }
        }
        return "";
    }

    /**
     * 打开已安装的应用；未安装时不做任何事
     */
    public static void openApp2(String packageName) {
        Context context = getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 信息流广告上报的设备参数
     */
    public static Map<String, String> getAdParamsFirst(int reportType) {
        Map<String, String> params = buildDeviceParams();
        params.put("report_type", String.valueOf(reportType));
        return params;
    }

    /**
     * 其他位置广告点击上报的设备参数
     */
    public static Map<String, String> getAdParamsSecond(int position) {
        Map<String, String> params = buildDeviceParams();
        params.put("pos", String.valueOf(position));
        return params;
    }

    private static Map<String, String> buildDeviceParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("imei", getImei());
        params.put("mac", getMacAddress());
        params.put("net_oper", getNetworkOperator());
        params.put("acc_point", getNetworkTypeName());
        return params;
    }
}
