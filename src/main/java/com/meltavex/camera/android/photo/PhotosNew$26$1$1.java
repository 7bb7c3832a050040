/*
 * Handles, on the UI thread, the reply to the share queued by PhotosNew$26. It marks the publisher
 * sound as edited and shows the network-error toast only when an object reply fails noError and is
 * a session error; success and other failures stay silent.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class PhotosNew$26$1$1 implements Runnable {
    private PhotosNew$26$1 handler;
    private JsonValue jsonValue;
    private BaseRequest request;

    PhotosNew$26$1$1(PhotosNew$26$1 photosNew$26$1, JsonValue jsonValue, BaseRequest baseRequest) {
        this.jsonValue = jsonValue;
        this.request = baseRequest;
    }

    @Override // java.lang.Runnable
    public void run() {
        InputPublisherFragment.setSoundEdited();
        if (this.jsonValue == null || !(this.jsonValue instanceof JsonObject)) {
            return;
        }
        JsonObject jsonObject = (JsonObject) this.jsonValue;
        // Returns on success, and also on an error that is not a session error.
        if (Methods.noError(this.request, jsonObject) || !Methods.isSessionError(jsonObject)) {
            return;
        }
        Methods.showToastByNetworkError();
    }
}
