/*
 * Posted for each progress event; passes the raw progress value, unscaled, to the chat message
 * with send status 15.
 */
package com.meltavex.camera.android.chat;

class VideoUploadResponse$4 implements Runnable {
    private VideoUploadResponse response;
    private int progress;

    VideoUploadResponse$4(VideoUploadResponse videoUploadResponse, int i) {
        this.response = videoUploadResponse;
        this.progress = i;
    }

    @Override
    public void run() {
        response.chatMessage.setSendStatus(15, progress);
    }
}
