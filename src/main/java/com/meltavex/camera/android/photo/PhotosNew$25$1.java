/*
 * Bridges the share queue's response callback to the UI by handing the request, reply and model to
 * a PhotosNew$25$1$1 that runs through the activity's runOnUiThread.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.utils.json.JsonValue;

class PhotosNew$25$1 implements QueueCommend.OnResponseListener {
    /**
     * Used only to reach the activity through handler.photosNew.
     */
    final PhotosNew$25 handler;

    PhotosNew$25$1(PhotosNew$25 photosNew$25) {
        this.handler = photosNew$25;
    }

    @Override // com.meltavex.camera.android.queue.QueueCommend.OnResponseListener
    public final void onResponse(BaseRequest baseRequest, JsonValue jsonValue, BaseRequestModel<?> baseRequestModel) {
        this.handler.photosNew.runOnUiThread(new PhotosNew$25$1$1(this, jsonValue, baseRequest, baseRequestModel));
    }
}
