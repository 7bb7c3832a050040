/*
 * Sets the fragment's isBlocked flag from a rights check: it becomes true only when has_right
 * equals 99 and false for any other value. A reply that is not a JsonObject, or that fails
 * Methods.noError with false as its third argument, leaves isBlocked as it was.
 */
package com.meltavex.camera.android.profile.info;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileInfoFragment$20 implements INetResponse {
    private ProfileInfoFragment fragment;

    ProfileInfoFragment$20(ProfileInfoFragment profileInfoFragment) {
        this.fragment = profileInfoFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        boolean z = false;
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject, false)) {
                if (jsonObject.getNum("has_right") == 99) {
                    z = true;
                }
                this.fragment.isBlocked = z;
            }
        }
    }
}
