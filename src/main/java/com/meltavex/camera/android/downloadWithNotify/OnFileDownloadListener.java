package com.meltavex.camera.android.downloadWithNotify;

/**
 * 下载状态回调，均在主线程调用。
 */
public interface OnFileDownloadListener {

    void onStart(DownloadBaseInfo info);

    /** value: 已完成的百分比，total: 100 */
    void onProgress(DownloadBaseInfo info, int value, int total);

    /** 下载被取消后结束 */
    void onFinish(DownloadBaseInfo info);

    void onFailed(DownloadBaseInfo info);

    /** 下载完成，path为下载好的文件 */
    void onFailedWithMessage(DownloadBaseInfo info, String path);
}
