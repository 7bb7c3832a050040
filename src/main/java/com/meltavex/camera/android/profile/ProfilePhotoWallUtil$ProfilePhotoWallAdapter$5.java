/*
 * Network callback for profile photo uploads. It does no parsing itself: it posts the raw reply
 * and the request to the application handler, where the nested runnable applies them to the list.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class ProfilePhotoWallUtil$ProfilePhotoWallAdapter$5 implements INetResponse {
    final ProfilePhotoWallUtil$ProfilePhotoWallAdapter adapter;

    ProfilePhotoWallUtil$ProfilePhotoWallAdapter$5(ProfilePhotoWallUtil$ProfilePhotoWallAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void response(final INetRequest request, final JsonValue jsonValue) {
        RenrenApplication.getApplicationHandler().post(new ProfilePhotoWallUtil$ProfilePhotoWallAdapter$5$1(this, jsonValue, request));
    }
}
