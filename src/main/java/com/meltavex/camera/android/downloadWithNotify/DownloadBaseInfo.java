package com.meltavex.camera.android.downloadWithNotify;

import java.io.Serializable;

/**
 * 一个下载任务的信息。
 */
public class DownloadBaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String downloadUrl;
    public String md5;
    public String saveFilePath;
    public String clickUrl;
    public int reportType;
    public boolean isEscrow;
}
