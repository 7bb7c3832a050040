/*
 * Receives the reply to a photo delete request. A reply that passes the shared error check is
 * handed to a runnable posted on the application handler, and any other reply shows a failure
 * toast right away.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfilePhotoWallUtil$1 implements INetResponse {
    final ProfilePhotoWallUtil util;

    ProfilePhotoWallUtil$1(ProfilePhotoWallUtil util) {
        this.util = util;
    }

    @Override
    public void response(INetRequest request, final JsonValue response) {
        // The cast assumes the reply is a JSON object.
        JsonObject jo = (JsonObject) response;
        if (Methods.noError(request, jo, false)) {
            RenrenApplication.getApplicationHandler().post(new ProfilePhotoWallUtil$1$1(this, jo));
        } else {
            Methods.showToast("照片删除失败，lalalal", true);
        }
    }
}
