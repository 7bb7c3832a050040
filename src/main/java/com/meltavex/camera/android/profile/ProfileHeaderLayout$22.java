/*
 * Success callback for the live preview request made by requestLivePreview. It forwards the JSON
 * reply to the application handler, where ProfileHeaderLayout$22$1 updates the subscribe section.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

class ProfileHeaderLayout$22 extends INetResponseWrapper {
    final ProfileHeaderLayout layout;

    ProfileHeaderLayout$22(ProfileHeaderLayout profileHeaderLayout) {
        layout = profileHeaderLayout;
    }

    @Override
    public final void onSuccess(INetRequest request, JsonObject response) {
        RenrenApplication.getApplicationHandler().post(new ProfileHeaderLayout$22$1(this, response));
    }
}
