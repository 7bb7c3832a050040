/*
 * Network callback for the avatar upload. It does no work on the calling thread and posts the
 * request and the reply to the application handler, where ProfileHeaderLayout$14$1$1 checks them.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileHeaderLayout$14$1 implements INetResponse {
    final ProfileHeaderLayout$14 outer;

    ProfileHeaderLayout$14$1(ProfileHeaderLayout$14 cropListener) {
        this.outer = cropListener;
    }

    @Override
    public void response(INetRequest request, JsonValue value) {
        RenrenApplication.getApplicationHandler().post(new ProfileHeaderLayout$14$1$1(this, value, request));
    }
}
