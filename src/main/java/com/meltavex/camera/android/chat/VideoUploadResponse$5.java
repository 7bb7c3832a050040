/*
 * Posted on upload completion; sets status 16 with the given value as a percentage of the last
 * reported progress.
 */
package com.meltavex.camera.android.chat;

class VideoUploadResponse$5 implements Runnable {
    private VideoUploadResponse response;
    private int progress;

    VideoUploadResponse$5(VideoUploadResponse videoUploadResponse, int i) {
        this.response = videoUploadResponse;
        this.progress = i;
    }

    @Override
    public void run() {
        // Reads progress when run, not when posted; a zero divisor becomes 1, e.g. 50 against 200
        // gives 25.
        int last = response.progress;
        response.chatMessage.setSendStatus(16, (progress * 100) / (last == 0 ? 1 : last));
    }
}
