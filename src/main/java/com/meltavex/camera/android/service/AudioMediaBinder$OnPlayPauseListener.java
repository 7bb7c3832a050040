/*
 * Callback the binder invokes on pause, including at service shutdown.
 */
package com.meltavex.camera.android.service;

/**
 * 当前暂停的回调函数
 */
public interface AudioMediaBinder$OnPlayPauseListener {
    public void onPause();
}
