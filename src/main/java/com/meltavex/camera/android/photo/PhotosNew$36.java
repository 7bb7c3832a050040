/*
 * Callback for the link publish made by PhotosNew$25. It checks the reply on the thread that
 * delivers it and posts only the resulting toast runnable, PhotosNew$36$1 or PhotosNew$36$2, to
 * the activity's UI thread.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class PhotosNew$36 implements INetResponse {
    private PhotosNew photosNew;

    PhotosNew$36(PhotosNew photosNew) {
        this.photosNew = photosNew;
    }

    @Override // com.meltavex.camera.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // A reply that is not a JsonObject, including null, or one that fails noError ends with no
        // toast.
        if (!(jsonValue instanceof JsonObject)) {
            return;
        }
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (!Methods.noError(iNetRequest, jsonObject)) {
            return;
        }
        // result is compared as a long: exactly 1 means success, and any other number means
        // failure.
        if (1L == jsonObject.getNum("result")) {
            this.photosNew.runOnUiThread(new PhotosNew$36$1(this));
        } else {
            this.photosNew.runOnUiThread(new PhotosNew$36$2(this));
        }
    }
}
