/*
 * Applies a love-type change to the fragment's emotion model once the server confirms it. On a
 * confirmed result it copies newLoveType and its label into emotionModel, posts message 103 to the
 * fragment handler, sends a sticky profile-data broadcast and shows a toast; otherwise it shows a
 * different toast.
 */
package com.meltavex.camera.android.profile.info;

import android.content.Intent;

import com.meltavex.camera.android.profile.EmotionModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileInfoFragment$29 implements INetResponse {
    private ProfileInfoFragment profileInfoFragment;

    ProfileInfoFragment$29(ProfileInfoFragment fragment) {
        this.profileInfoFragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        // When the response is null or noError rejects it, neither toast is shown here.
        if (jsonObject != null && Methods.noError(iNetRequest, jsonObject)) {
            boolean bl = jsonObject.getBool("result");
            // Both a true "result" and a loaded emotionModel are required; a true result with a
            // null model still takes the failure toast branch.
            if (this.profileInfoFragment.emotionModel != null && bl) {
                this.profileInfoFragment.emotionModel.loveType = this.profileInfoFragment.newLoveType;
                this.profileInfoFragment.emotionModel.loveLabel = EmotionModel.getLoveLabel(this.profileInfoFragment.newLoveType);
                this.profileInfoFragment.mHandler.sendEmptyMessage(103);
                Intent intent = new Intent("com.meltavex.android.mobile.profile.info.data");
                // Sticky, so receivers registered after this send still get the latest intent for
                // this action.
                this.profileInfoFragment.getHostActivity().sendStickyBroadcast(intent);
                Methods.showToast("\u4fee\u6539\u5b8c\u6210", false);
            } else {
                Methods.showToast("\u4fee\u6539\u5931\u8d25\uff01", false);
            }
        }
    }
}
