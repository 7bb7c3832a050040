/*
 * Command channel from binder clients to the service: a code and a source.
 */
package com.meltavex.camera.android.service;

/**
 * 控制当前的媒体事件
 */
public interface AudioMediaBinder$OnServiceBinderListener {
    public void onServiceEvent(int command, String source);
}
