/*
 * Handles the profile load. On success it parses the reply through profileDataHelper, taking
 * isSpecialUser into account, stores the result as profileModel and posts 100. On an error reply
 * it posts 101 carrying the JSON, so ProfileInfoFragment$1 can check for a session error. A null
 * reply posts nothing.
 */
package com.meltavex.camera.android.profile.info;

import android.os.Message;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileInfoFragment$21 implements INetResponse {
    private ProfileInfoFragment fragment;

    ProfileInfoFragment$21(ProfileInfoFragment profileInfoFragment) {
        this.fragment = profileInfoFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (jsonObject != null) {
            Message message;
            if (Methods.noError(iNetRequest, jsonObject)) {
                this.fragment.profileModel = this.fragment.profileDataHelper.parseProfileOrPage(this.fragment.isSpecialUser, jsonObject);
                // Only the user's own profile is written back through updateCurrentProfile, and
                // this happens before message 100 is posted.
                if (this.fragment.isSelf) {
                    this.fragment.profileDataHelper.updateCurrentProfile(this.fragment.profileModel);
                }
                this.fragment.mHandler.sendEmptyMessage(100);
                return;
            }
            message = new Message();
            message.what = 101;
            message.obj = jsonObject;
            this.fragment.mHandler.sendMessage(message);
        }
    }
}
