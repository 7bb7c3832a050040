/*
 * Handles download events for SoundPlayer's data task: a start is reported to the statistics
 * listener as state 1, an error becomes an ErrorEvent, and the other events are ignored.
 */
package com.meltavex.camera.android.music.ugc.audio;

import com.meltavex.camera.android.music.ugc.audio.mp3.SoundMediaDataTask;

import com.meltavex.camera.android.music.ugc.model.ErrorEvent;

class SoundPlayer$2 implements SoundMediaDataTask.DataDownLoadCallBack {
    private SoundPlayer player;

    SoundPlayer$2(SoundPlayer player) {
        this.player = player;
    }

    @Override
    public final void onStart() {
        if (player.statisticsListener != null) {
            player.statisticsListener.onDownloadState(1);
        }
    }

    @Override
    public final void onProgress() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onError(SoundMediaDataTask.DownLoadError error) {
        // The switcher is released first, whether or not an error listener is set.
        player.speakerSwitcher.unregister();
        if (player.errorListener != null) {
            // ERROR_NET becomes 1000, ERROR_FILE becomes 3000, and any other error is sent with
            // code 0.
            int code = 0;
            switch (error) {
            case ERROR_NET:
                code = 1000;
                break;
            case ERROR_FILE:
                code = 3000;
                break;
            default:
                break;
            }
            player.errorListener.onError(new ErrorEvent(code, ""));
        }
    }

    @Override
    public final void onReady() {

    }

    @Override
    public final void onFileExist() {
    }

    @Override
    public final void onStateChanged() {
    }
}
