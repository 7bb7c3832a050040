/*
 * Success step of synthesize, posted to the handler after the final mux. It dismisses the dialog,
 * fills a Bundle with the same keys VideoSynthesis$2 uses, and invokes the trigger with code
 * 16777220.
 */
package com.meltavex.camera.android.shortvideo.utils;

import android.os.Bundle;
import android.os.Handler;

import com.meltavex.camera.android.shortvideo.ModInterface;
import com.meltavex.camera.android.shortvideo.util.DialogManager;

class VideoSynthesis$3 implements Runnable {
    private String savePath;
    private String frame0Path;
    private boolean mute;
    private boolean music;
    private boolean backward;
    private String backMusicPath;
    private String audioPath;
    private Handler handler;
    private int filterType;
    private ModInterface.Trigger trigger;
    private VideoSynthesis synthesis;

    VideoSynthesis$3(VideoSynthesis synthesis, Handler handler, String savePath, String frame0Path, boolean mute, boolean isCurrentBackMusic, boolean isBackward, int filterTypeValue, String songPath, String audioPath, ModInterface.Trigger trigger) {
        this.handler = handler;
        this.savePath = savePath;
        this.frame0Path = frame0Path;
        this.mute = mute;
        // Unlike VideoSynthesis$2, the music flag is the caller's isCurrentBackMusic value, so it
        // can be true even when there is no song path.
        this.music = isCurrentBackMusic;
        this.backward = isBackward;
        this.filterType = filterTypeValue;
        this.backMusicPath = songPath;
        this.audioPath = audioPath;
        this.trigger = trigger;
    }

    @Override
    public void run() {
        DialogManager.dismissDialog(this.handler);
        Bundle resultArgs = new Bundle();
        // saveto holds savePath when one was given, otherwise out.mp4 under the cut directory.
        resultArgs.putString("saveto", this.savePath);
        // frame0 is the path synthesize received, passed on unchanged; this flow writes no frame
        // image.
        resultArgs.putString("frame0", this.frame0Path);
        resultArgs.putBoolean("mute", this.mute);
        resultArgs.putBoolean("music", this.music);
        resultArgs.putBoolean("backward", this.backward);
        resultArgs.putInt("filter_type", this.filterType);
        resultArgs.putString("backmusicpath", this.backMusicPath);
        resultArgs.putString("audioPath", this.audioPath);
        resultArgs.putString("innerfrom", "cutvideo");
        this.trigger.invoke(16777220, null, resultArgs);
    }
}
