// Stand-in for the Letv recorder SDK's LetvPublisher: live pushing; no push server is reachable here, so asking for one fails and nothing is sent.
package com.letv.recorder.controller;

import android.app.Activity;
import android.view.SurfaceView;

import com.letv.recorder.bean.CameraParams;
import com.letv.recorder.callback.PublishListener;
import com.letv.recorder.callback.RequestCallback;

public class LetvPublisher {
    private static VideoRecordDevice videoRecordDevice;
    private CameraParams cameraParams = new CameraParams();
    private PublishListener publishListener;

    public static void init(String activityId, String userId, String secretKey) {
    }

    public static VideoRecordDevice getVideoRecordDevice() {
        return videoRecordDevice;
    }

    public void initPublisher(Activity activity) {
        videoRecordDevice = new VideoRecordDevice();
    }

    public void setCameraView(SurfaceView view) {
    }

    public void setPublishListener(PublishListener listener) {
        publishListener = listener;
    }

    public CameraParams getCameraParams() {
        return cameraParams;
    }

    public void setCameraParams(CameraParams params) {
        cameraParams = params;
    }

    public void handleMachine(RequestCallback callback) {
        callback.onFailed(-1, "no push server");
    }

    public boolean selectMachine(int index) {
        return false;
    }

    public String getUrl() {
        return null;
    }

    public Object getRecorder() {
        return null;
    }

    public void publish() {
    }

    public void stopPublish() {
    }

    public void release() {
        videoRecordDevice = null;
    }
}
