/*
 * Holder whose static field creates the shared VideoQueueHelper when this class is first
 * initialized.
 */
package com.meltavex.camera.android.video;

class VideoQueueHelper$SingleInstance {
    public static VideoQueueHelper instance = new VideoQueueHelper();

    private VideoQueueHelper$SingleInstance() {
    }
}
