/*
 * Handles a response with has_right and user_id for the viewed profile, and applies it only when
 * the value is a JSON object without error. The permission flag is true only when has_right equals
 * 99; it goes to profileModel and to profileFragment, and each is skipped when null. The header
 * update is posted to the application handler with the response's user id.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileSubFragment$14 implements INetResponse {
    private ProfileSubFragment fragment;

    ProfileSubFragment$14(ProfileSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject object = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, object, false)) {
                if (this.fragment.profileModel != null) {
                    this.fragment.profileModel.hasRight = object.getNum("has_right") == 99;
                    // uid comes from the response, so the feed handlers' comparisons of
                    // profileModel.uid with Variables.user_id use the server's id.
                    this.fragment.profileModel.uid = object.getNum("user_id");
                }
                if (this.fragment.profileFragment != null) {
                    this.fragment.profileFragment.setHasRight(object.getNum("has_right") == 99);
                }
                if (this.fragment.headerLayout != null) {
                    ProfileHeaderLayout layout = this.fragment.headerLayout;
                    long userId = object.getNum("user_id");
                    RenrenApplication.getApplicationHandler().post(new ProfileHeaderLayout$10(layout, userId));
                }
            }
        }
    }
}
