/*
 * Callback interface for camera events; the manager shown calls only onPictureTaken, after storing
 * the picture bytes.
 */
package com.meltavex.camera.android.live.preview;

/*
 * CameraState Interface
 */
interface LivePreCameraManager$CameraListener {
    public void onCameraReady();

    public void onPictureTaken();

    public void onCameraError();

}
