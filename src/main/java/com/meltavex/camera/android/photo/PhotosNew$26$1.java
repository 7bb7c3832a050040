/*
 * Receives the share queue reply for PhotosNew$26 and re-posts the request and JSON to the
 * activity's UI thread as a PhotosNew$26$1$1; the request model is not passed on.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.utils.json.JsonValue;

class PhotosNew$26$1 implements QueueCommend.OnResponseListener {
    private PhotosNew$26 handler;

    PhotosNew$26$1(PhotosNew$26 photosNew$26) {
        this.handler = photosNew$26;
    }

    @Override // com.meltavex.camera.android.queue.QueueCommend.OnResponseListener
    public final void onResponse(BaseRequest baseRequest, JsonValue jsonValue, BaseRequestModel<?> baseRequestModel) {
        this.handler.photosNew.runOnUiThread(new PhotosNew$26$1$1(this, jsonValue, baseRequest));
    }
}
