// Stand-in for the Letv recorder SDK's VideoRecordDevice: the camera of a live push (no camera is opened here).
package com.letv.recorder.controller;

public class VideoRecordDevice {
    public void switchCamera(int cameraId) {
    }

    public void setFlashFlag(boolean on) {
    }
}
