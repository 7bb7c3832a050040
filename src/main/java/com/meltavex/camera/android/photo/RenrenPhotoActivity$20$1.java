/*
 * Receives the reply to the queued share request and passes the reply and the request to a
 * Runnable on the activity's UI thread, so the follow-up publisher and toast calls run there.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.utils.json.JsonValue;

class RenrenPhotoActivity$20$1 implements QueueCommend.OnResponseListener {
    private RenrenPhotoActivity$20 handler;

    RenrenPhotoActivity$20$1(RenrenPhotoActivity$20 renrenPhotoActivity$20) {
        this.handler = renrenPhotoActivity$20;
    }

    @Override
    public final void onResponse(BaseRequest baseRequest, JsonValue jsonValue, BaseRequestModel<?> baseRequestModel) {
        this.handler.activity.runOnUiThread(new RenrenPhotoActivity$20$1$1(this, jsonValue, baseRequest));
    }
}
