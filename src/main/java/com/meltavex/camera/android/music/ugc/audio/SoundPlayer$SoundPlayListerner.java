/*
 * Playback events that SoundPlayer sends for the URL in play; onProgress receives seconds after
 * SoundPlayer$3 divides the task's value by 1000.
 */
package com.meltavex.camera.android.music.ugc.audio;

public interface SoundPlayer$SoundPlayListerner {

    void onProgress(String url, float sec);

    void onStart(String url);

    void onStop(String url);

    void onPause(String url);

    void onLoading(String url);

    void onResume(String url);

    void onBufferStart();

    void onBufferEnd();
}
