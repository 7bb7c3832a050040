/*
 * Success step of generateVideo, posted to the handler once the output file and the first-frame
 * image exist. It closes the progress dialog, packs the result into a Bundle and passes it to the
 * trigger under code 16777220.
 */
package com.meltavex.camera.android.shortvideo.utils;

import android.os.Bundle;
import android.os.Handler;

import com.meltavex.camera.android.shortvideo.ModInterface;
import com.meltavex.camera.android.shortvideo.util.DialogManager;

class VideoSynthesis$2 implements Runnable {
    private String savePath;
    private String frame0Path;
    private boolean mute;
    private String backMusicPath;
    private String audioPath;
    private boolean backward;
    private int filterType;
    private Handler handler;
    private ModInterface.Trigger trigger;
    private VideoSynthesis synthesis;

    VideoSynthesis$2(VideoSynthesis synthesis, Handler handler, String savePath, String frame0Path, boolean mute, String songPath, String audioPath, boolean isBackward, int filterTypeValue, ModInterface.Trigger trigger) {
        this.handler = handler;
        this.savePath = savePath;
        this.frame0Path = frame0Path;
        this.mute = mute;
        this.backMusicPath = songPath;
        this.audioPath = audioPath;
        this.backward = isBackward;
        this.filterType = filterTypeValue;
        this.trigger = trigger;
    }

    @Override
    public void run() {
        DialogManager.dismissDialog(this.handler);
        Bundle resultArgs = new Bundle();
        resultArgs.putString("saveto", this.savePath);
        resultArgs.putString("frame0", this.frame0Path);
        resultArgs.putBoolean("mute", this.mute);
        // The music flag is derived rather than passed in: it is true exactly when a background
        // song path was given.
        if (this.backMusicPath == null) {
            resultArgs.putBoolean("music", false);
        } else {
            resultArgs.putBoolean("music", true);
        }
        // Stored even when null, so readers find a null string under this key.
        resultArgs.putString("backmusicpath", this.backMusicPath);
        resultArgs.putString("audioPath", this.audioPath);
        resultArgs.putBoolean("backward", this.backward);
        resultArgs.putInt("filter_type", this.filterType);
        // Marks the result as coming from the cut-video flow; VideoSynthesis$3 sends the same
        // value.
        resultArgs.putString("innerfrom", "cutvideo");
        this.trigger.invoke(16777220, null, resultArgs);
    }
}
