package com.meltavex.camera.android.voice;

/**
 * 语音播放接口类
 */
public interface PlayerThread$OnPlayerListenner {
    void onError();// 播放出错 会清理该条播放请求

    void onReady();// 准备就绪

    /**
     * PlayRequest forwards only onError and onReady, and the end of playback arrives as onError.
     */
    void onComplete();
}
