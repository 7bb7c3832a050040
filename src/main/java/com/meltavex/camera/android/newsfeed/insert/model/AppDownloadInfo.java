/*
 * Adds a save path (initially empty), a download URL, a status code, an ad id and a pause flag to
 * DownloadBaseInfo.
 */
package com.meltavex.camera.android.newsfeed.insert.model;

import com.meltavex.camera.android.downloadWithNotify.DownloadBaseInfo;

public class AppDownloadInfo extends DownloadBaseInfo {
    public String savePath = ""; // 保存路径
    public String downloadUrl; // 下载地址
    public int downloadStatus; // 下载状态
    public String adId; // 广告id
    public boolean isPaused = false;   // 暂停下载为 true
}
