package com.meltavex.camera.android.music.ugc;

/**
 * 监听Audio播放时 数据下载状态
 */
public interface VoiceStatusStatiticsListener {

    /**
     * 数据下载状态
     * 
     * @param state : 1 开始下载数据
     */
    public void onDownloadState(int state);

    /** 播放开启 */
    public void onPlayStart();
}
