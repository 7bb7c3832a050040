// Stand-in for the app's wrapper of the cloud storage upload SDK (video, cover and log files), which can't be had here:
// it is never ready and every upload reports failure to its listener.
package com.meltavex.camera.android.video;

import android.content.Context;

public enum FileUploader {
    INSTANCE;

    public boolean isReady() {
        return false;
    }

    public void close(String localPath) {
    }

    public void upload(Context context, String appId, String appSecret, String uid, String timestamp,
            String token, String localPath, int type, FileUploader$UploadListener listener) {
        fail(listener);
    }

    public void uploadFile(Context context, String appId, String appKey, String uid, String timestamp,
            String token, String localPath, int type, FileUploader$UploadListener listener) {
        fail(listener);
    }

    public void uploadVideo(Context context, String appId, String appKey, String uid, String timestamp,
            String token, String localPath, boolean overWrite, FileUploader$UploadListener listener) {
        fail(listener);
    }

    private static void fail(FileUploader$UploadListener listener) {
        if (listener != null) {
            listener.onFailed(-1, "upload service not available");
        }
    }
}
