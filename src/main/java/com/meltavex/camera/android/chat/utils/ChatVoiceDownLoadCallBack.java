/*
 * Receives the stages of a voice download: start, success, failure and error.
 */
package com.meltavex.camera.android.chat.utils;

/**
 * 下载语音的重拟对象，作用是提供下载的状态，便于处理数据记录状态
 */
public interface ChatVoiceDownLoadCallBack {
    public void onDownloadFailed();

    public void onDownloadSuccess();

    public void onDownloadError();

    public void onDownloadStart();
}
