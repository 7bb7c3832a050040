/*
 * Carries one playback request, a file path plus an optional listener, through the player queue.
 * The notify methods forward to the listener only when one is set, and clone builds a new request
 * that shares the same path and listener references.
 */
package com.meltavex.camera.android.voice;

/**
 * 播放请求对象
 */
public class PlayerThread$PlayRequest {
    /**
     * Compared with equals whenever queued requests are deduplicated, so it must be non-null once
     * queued.
     */
    public String path = null;
    public PlayerThread$OnPlayerListenner listener = null;

    // 以下方法在内部使用
    private PlayerThread$PlayRequest copy() {
        PlayerThread$PlayRequest request = new PlayerThread$PlayRequest();
        request.path = this.path;
        request.listener = this.listener;
        return request;
    }

    public final void notifyError() {
        if (listener != null) {
            listener.onError();
        }
    }

    public final void notifyReady() {
        if (listener != null) {
            listener.onReady();
        }
    }

    @Override
    public Object clone() {
        PlayerThread$PlayRequest request = new PlayerThread$PlayRequest();
        request.path = this.path;
        request.listener = this.listener;
        return request;
    }
}
