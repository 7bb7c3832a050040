/*
 * Posted on upload error when a callback exists; reports the failure through onSendError(true).
 */
package com.meltavex.camera.android.chat;

class VideoUploadResponse$3 implements Runnable {
    private VideoUploadResponse response;

    VideoUploadResponse$3(VideoUploadResponse videoUploadResponse) {
        this.response = videoUploadResponse;
    }

    @Override
    public void run() {
        response.sendCallBack.onSendError(true);
    }
}
