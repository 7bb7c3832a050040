// Stand-in for the KSY streamer SDK's KSYStreamer (native encoder): a live pusher that can't push here;
// startStream() answers false and nothing is uploaded.
package com.ksy.recordlib.service.core;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.ksy.recordlib.service.hardware.ksyfilter.KSYImageFilter;
import com.ksy.recordlib.service.stats.OnLogEventListener;
import com.ksy.recordlib.service.streamer.OnStatusListener;

public class KSYStreamer {
    private KSYStreamerConfig config;

    public KSYStreamer(Context context) {
    }

    public void setConfig(KSYStreamerConfig config) {
        this.config = config;
    }

    public KSYStreamerConfig getConfig() {
        return config;
    }

    public void setDisplayPreview(GLSurfaceView view) {
    }

    public void setOnStatusListener(OnStatusListener listener) {
    }

    public void setOnLogListener(OnLogEventListener listener) {
    }

    public void enableDebugLog(boolean enable) {
    }

    public void setBeautyFilter(int filterType) {
    }

    public void setBeautyFilter(KSYImageFilter filter) {
    }

    public void setBeautyFilter(KSYImageFilter filter, int index) {
    }

    public void toggleTorch(boolean on) {
    }

    public void switchCamera() {
    }

    public boolean startStream() {
        return false;
    }

    public boolean stopStream(boolean destroy) {
        return false;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public long getUploadedKBytes() {
        return 0L;
    }

    public float getCurrentBitrate() {
        return 0f;
    }
}
