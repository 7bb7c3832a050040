/*
 * Fills the fragment's emotionModel from the emotion reply and posts message 103, which
 * ProfileInfoFragment$1 handles by calling bindEmotion. A null or error reply posts nothing and
 * leaves the model untouched.
 */
package com.meltavex.camera.android.profile.info;

import com.meltavex.camera.android.profile.EmotionModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileInfoFragment$2 implements INetResponse {
    private ProfileInfoFragment fragment;

    ProfileInfoFragment$2(ProfileInfoFragment profileInfoFragment) {
        this.fragment = profileInfoFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (jsonObject != null && Methods.noError(iNetRequest, jsonObject)) {
            EmotionModel.fillFromJson(jsonObject, this.fragment.emotionModel);
            this.fragment.mHandler.sendEmptyMessage(103);
        }
    }
}
