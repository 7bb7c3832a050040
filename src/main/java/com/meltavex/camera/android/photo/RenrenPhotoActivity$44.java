/*
 * Network callback for a share request. An object reply that passes Methods.noError gives one
 * toast for result 1 and another for any other result, each posted to the UI thread. Non-object
 * replies, and replies that noError rejects, show nothing here.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RenrenPhotoActivity$44 implements INetResponse {
    private RenrenPhotoActivity activity;
    RenrenPhotoActivity$44(final RenrenPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(final INetRequest request, final JsonValue jsonValue) {
        // A null reply fails this instanceof test, so it needs no separate check.
        if (jsonValue instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject)jsonValue;
            if (Methods.noError(request, jsonObject)) {
                final long num = jsonObject.getNum("result");
                if (1L == num) {
                    this.activity.runOnUiThread(new RenrenPhotoActivity$44$1(this));
                    return;
                }
                this.activity.runOnUiThread(new RenrenPhotoActivity$44$2(this));
            }
        }
    }
}
