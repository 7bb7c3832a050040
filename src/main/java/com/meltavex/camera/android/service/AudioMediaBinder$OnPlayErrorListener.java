/*
 * Callback the binder invokes when the media player reports an error.
 */
package com.meltavex.camera.android.service;

/**
 * 播放错误回调函数
 */
public interface AudioMediaBinder$OnPlayErrorListener {
    public void onPlayError();
}
