/*
 * Receives the reply to a photo order request sent by sendPhotoOrder. A reply that passes the
 * error check starts a chain of posted runnables that ends in an adapter redraw. An error reply
 * leaves the cells as they are.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfilePhotoWallUtil$ProfilePhotoWallAdapter$6 implements INetResponse {
    final ProfilePhotoWallUtil$ProfilePhotoWallAdapter adapter;

    ProfilePhotoWallUtil$ProfilePhotoWallAdapter$6(ProfilePhotoWallUtil$ProfilePhotoWallAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        if (Methods.noError(request, (JsonObject) response, false)) {
            RenrenApplication.getApplicationHandler().post(new ProfilePhotoWallUtil$ProfilePhotoWallAdapter$6$1(this));
        }
    }
}
