// Stand-in for the app's wrapper of the cloud storage upload SDK (video, cover and log files), which can't be had here:
// the file goes to the app's own server (the one apiUrl names) by its "video.upload" method (ServiceProvider.uploadFile),
// and the address the server keeps it under is what the listener gets (as the video id, or the cover's address).
package com.meltavex.camera.android.video;

import android.content.Context;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.http.HttpRequestWrapper;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

public enum FileUploader {
    INSTANCE;

    public boolean isReady() {
        return true;
    }

    public void close(String localPath) {
    }

    public void upload(Context context, String appId, String appSecret, String uid, String timestamp,
            String token, String localPath, int type, FileUploader$UploadListener listener) {
        store(localPath, listener);
    }

    public void uploadFile(Context context, String appId, String appKey, String uid, String timestamp,
            String token, String localPath, int type, FileUploader$UploadListener listener) {
        store(localPath, listener);
    }

    public void uploadVideo(Context context, String appId, String appKey, String uid, String timestamp,
            String token, String localPath, boolean overWrite, FileUploader$UploadListener listener) {
        store(localPath, listener);
    }

    private static void store(String localPath, final FileUploader$UploadListener listener) {
        byte[] data = localPath == null ? null : Methods.readFileBytes(localPath);
        if (data == null) {
            fail(listener);
            return;
        }
        HttpRequestWrapper request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.getServerAddress() + "/video/upload");
        ServiceProvider.uploadFile(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                JsonObject answer = response instanceof JsonObject ? (JsonObject) response : null;
                if (answer != null && Methods.noError(request, answer) && answer.containsKey("content")) {
                    if (listener != null) {
                        listener.onProgress(100);
                        listener.onSuccess(answer.getString("content"));
                    }
                } else {
                    fail(listener);
                }
            }
        }, data, request);
    }

    private static void fail(FileUploader$UploadListener listener) {
        if (listener != null) {
            listener.onFailed(-1, "upload failed");
        }
    }
}
