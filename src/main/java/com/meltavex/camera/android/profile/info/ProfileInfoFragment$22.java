/*
 * Moves response handling onto the UI thread: it wraps the reply and request in a
 * ProfileInfoFragment$22$1 and passes it to the fragment's runOnUiThread, doing no other work on
 * the calling thread.
 */
package com.meltavex.camera.android.profile.info;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileInfoFragment$22 implements INetResponse {
    final ProfileInfoFragment fragment;

    ProfileInfoFragment$22(ProfileInfoFragment profileInfoFragment) {
        this.fragment = profileInfoFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        this.fragment.runOnUiThread(new ProfileInfoFragment$22$1(this, jsonValue, iNetRequest));
    }
}
