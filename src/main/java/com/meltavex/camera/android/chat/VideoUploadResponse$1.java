/*
 * Posted on upload success; sets the chat message to send status 17 with progress 0.
 */
package com.meltavex.camera.android.chat;

class VideoUploadResponse$1 implements Runnable {
    private VideoUploadResponse response;

    VideoUploadResponse$1(VideoUploadResponse videoUploadResponse) {
        this.response = videoUploadResponse;
    }

    @Override
    public void run() {
        response.chatMessage.setSendStatus(17, 0);
    }
}
