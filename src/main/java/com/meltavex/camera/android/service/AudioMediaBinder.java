/*
 * Binder handed to clients that bind to the audio service. Clients register playback listeners
 * through the public setters, and the service calls the protected fire methods. Each fire method
 * invokes its listener only when one is set, so events with no listener are dropped. In the other
 * direction, clients call dispatchServiceEvent, which forwards a command code and a source to the
 * one service listener the service installs at creation. Each setter replaces the previous
 * listener, so only one listener of each kind is held.
 */
package com.meltavex.camera.android.service;

import android.os.Binder;

public class AudioMediaBinder extends Binder {

    private AudioMediaBinder$OnPlayCompleteListener playCompleteListener;

    private AudioMediaBinder$OnPlayErrorListener playErrorListener;

    private AudioMediaBinder$OnPlayPauseListener playPauseListener;

    private AudioMediaBinder$OnPlayStartListener playStartListener;

    private AudioMediaBinder$OnPlayingListener playingListener;

    /**
     * Set by the service in onCreate; while it is null, dispatchServiceEvent does nothing.
     */
    private AudioMediaBinder$OnServiceBinderListener serviceBinderListener;

    protected final void onPlayReset() {
    }

    /**
     * Replaces any earlier listener; passing null turns off these events.
     */
    public final void setPlayCompleteListener(AudioMediaBinder$OnPlayCompleteListener listener) {
        playCompleteListener = listener;
    }

    public final void setPlayErrorListener(AudioMediaBinder$OnPlayErrorListener listener) {
        playErrorListener = listener;
    }

    public final void setPlayPauseListener(AudioMediaBinder$OnPlayPauseListener listener) {
        playPauseListener = listener;
    }

    public final void setPlayStartListener(AudioMediaBinder$OnPlayStartListener listener) {
        playStartListener = listener;
    }

    public final void setPlayingListener(AudioMediaBinder$OnPlayingListener listener) {
        playingListener = listener;
    }

    protected final void setServiceBinderListener(AudioMediaBinder$OnServiceBinderListener listener) {
        serviceBinderListener = listener;
    }

    /**
     * 暂停播放
     */
    protected final void firePlayPause() {
        if (playPauseListener != null) {
            playPauseListener.onPause();
        }
    }

    /**
     * 结束播放
     */
    protected final void firePlayComplete() {
        if (playCompleteListener != null) {
            playCompleteListener.onPlayComplete();
        }
    }

    /**
     * 媒体播放错误
     */
    protected final void firePlayError() {
        if (playErrorListener != null) {
            playErrorListener.onPlayError();
        }
    }

    public final AudioMediaBinder$OnPlayStartListener getPlayStartListener() {
        return playStartListener;
    }

    public final AudioMediaBinder$OnPlayingListener getPlayingListener() {
        return playingListener;
    }

    public final AudioMediaBinder$OnPlayPauseListener getPlayPauseListener() {
        return playPauseListener;
    }

    public final AudioMediaBinder$OnPlayCompleteListener getPlayCompleteListener() {
        return playCompleteListener;
    }

    public final AudioMediaBinder$OnPlayErrorListener getPlayErrorListener() {
        return playErrorListener;
    }

    /**
     * 开始播放
     */
    protected final void firePlayStart(String path) {
        if (playStartListener != null) {
            playStartListener.onPlayStart();
        }
    }

    /**
     * The service's listener treats command 0 as play-or-pause and 1 as pause, and ignores any
     * other code.
     */
    public final void dispatchServiceEvent(int command, String source) {
        if (serviceBinderListener != null) {
            serviceBinderListener.onServiceEvent(command, source);
        }
    }
}
