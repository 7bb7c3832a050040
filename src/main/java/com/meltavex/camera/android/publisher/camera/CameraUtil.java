package com.meltavex.camera.android.publisher.camera;

import android.hardware.Camera;
import android.os.Build;

/**
 * What the device's cameras can do.
 */
final class CameraUtil {

    /** Front cameras can be chosen from API 9 on; the switch button shows from API 10. */
    static boolean isApi10OrLater() {
        return Build.VERSION.SDK_INT >= 10;
    }

    /** Focus areas exist from API 14 on. */
    static boolean supportsFocusAreas() {
        return Build.VERSION.SDK_INT >= 14;
    }

    /** The id of the first camera facing that way (0 back, 1 front); 0 when none does. */
    static int getCameraIdForFacing(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }
}
