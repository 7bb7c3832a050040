/*
 * Posted on upload error; sets the same status 17 with progress 0 as the success path.
 */
package com.meltavex.camera.android.chat;

class VideoUploadResponse$2 implements Runnable {
    private VideoUploadResponse response;

    VideoUploadResponse$2(VideoUploadResponse videoUploadResponse) {
        this.response = videoUploadResponse;
    }

    @Override
    public void run() {
        response.chatMessage.setSendStatus(17, 0);
    }
}
