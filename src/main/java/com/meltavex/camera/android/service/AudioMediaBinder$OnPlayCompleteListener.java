/*
 * Callback the binder invokes when audio playback finishes.
 */
package com.meltavex.camera.android.service;

/**
 * 播放完成回调函数
 */
public interface AudioMediaBinder$OnPlayCompleteListener {
    public void onPlayComplete();
}
