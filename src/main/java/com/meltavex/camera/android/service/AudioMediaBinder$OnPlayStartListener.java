/*
 * Callback the binder invokes once a prepared track starts playing.
 */
package com.meltavex.camera.android.service;

/**
 * 当前开始的回调函数
 */
public interface AudioMediaBinder$OnPlayStartListener {
    public void onPlayStart();
}
