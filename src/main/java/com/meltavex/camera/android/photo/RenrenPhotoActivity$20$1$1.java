/*
 * Runs on the UI thread after a share message request returns. It marks the sound as edited in the
 * publisher. It then shows a network error toast only when the reply is a JSON object whose error
 * is also a session error.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RenrenPhotoActivity$20$1$1 implements Runnable {
    private RenrenPhotoActivity$20$1 listener;
    private JsonValue value;
    private BaseRequest request;

    RenrenPhotoActivity$20$1$1(RenrenPhotoActivity$20$1 renrenPhotoActivity$20$1, JsonValue jsonValue, BaseRequest baseRequest) {
        this.value = jsonValue;
        this.request = baseRequest;
    }

    @Override
    public void run() {
        InputPublisherFragment.setSoundEdited();
        // A null or non-object reply skips the error check, but setSoundEdited has already run.
        if (this.value != null && (this.value instanceof JsonObject)) {
            JsonObject jsonObject = (JsonObject) this.value;
            if (!Methods.noError(this.request, jsonObject) && Methods.isSessionError(jsonObject)) {
                Methods.showToastByNetworkError();
            }
        }
    }
}
