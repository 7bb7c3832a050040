/*
 * Receiver of playback events. Calls arrive on the thread that raised them, either the
 * queue-reading thread or the looper thread, and onProgress receives a position in milliseconds
 * rather than a fraction.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

public interface SoundMediaPlayTask$MediaPlayCallBack {
    void onWaiting();

    void onStarted();

    void onProgress(float progress);

    void onPaused();

    void onResumed();

    void onStopped();

    void onCompleted();

    void onError(SoundMediaPlayTask$MediaPlayError mediaPlayError);
}
