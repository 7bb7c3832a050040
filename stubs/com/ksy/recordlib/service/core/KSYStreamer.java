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

    /** The SDK draws the camera's preview into the view with a renderer of its own: here one that draws nothing. */
    public void setDisplayPreview(GLSurfaceView view) {
        view.setEGLContextClientVersion(2);
        view.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(javax.microedition.khronos.opengles.GL10 gl, javax.microedition.khronos.egl.EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(javax.microedition.khronos.opengles.GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(javax.microedition.khronos.opengles.GL10 gl) {
            }
        });
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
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
