// Stand-in for the Letv recorder SDK's CameraParams: which camera is used and its flash mode.
package com.letv.recorder.bean;

import android.hardware.Camera;

public class CameraParams {
    private int cameraId = 0;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public String getFlashMode() {
        return flashMode;
    }
}
