package com.meltavex.camera.android.music.ugc.audio;

/**
 * Starts as FINISHED. Play callbacks switch it between LOADING and PLAYING.
 */
public enum SoundPlayer$State {
    /** 正在加载 */
    LOADING,
    /** 正在播放 */
    PLAYING,
    /** 播放完毕 */
    FINISHED,
    /** 暂停 */
    SUSPENDED;
}
