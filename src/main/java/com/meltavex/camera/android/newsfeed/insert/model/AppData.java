package com.meltavex.camera.android.newsfeed.insert.model;

/**
 * 分享应用信息
 */
public class AppData {
    public long appId; // 应用id
    public String appName; // 应用名称
    public String packageName; // 包名
    public String versionName; // 版本名称
    public String appDescription; // 应用详情
    public String fileSize; // 文件大小
    public String iconUrl; // 应用图标
    public String downloadUrl; // 下载地址

    public boolean isInstalled = false; //是否安装
    /**
     * Empty until filled in, and isInstalled stays false until then.
     */
    public String openScheme = ""; //打开应用要用到的 scheme
}
