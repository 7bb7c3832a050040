/*
 * Applies an emotion network response to the fragment held by the outer listener: a successful
 * response fills emotionModel and rebinds the emotion views, and a failed one shows the server's
 * message. The constructor only captures the response and request, so run reads isSelf, isBlocked
 * and profileModel as they are when it runs.
 */
package com.meltavex.camera.android.profile.info;

import com.meltavex.camera.android.profile.EmotionModel;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.JasonFileUtil.JASONCACHETYPE;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileInfoFragment$22$1 implements Runnable {
    private ProfileInfoFragment$22 outerListener;
    private JsonValue responseValue;
    private INetRequest request;

    ProfileInfoFragment$22$1(ProfileInfoFragment$22 profileInfoFragment$22, JsonValue jsonValue, INetRequest iNetRequest) {
        this.outerListener = profileInfoFragment$22;
        this.responseValue = jsonValue;
        this.request = iNetRequest;
    }

    /**
     * Runs on the UI thread because it binds views.
     */
    @Override
    public void run() {
        JsonObject jsonObject = (JsonObject) this.responseValue;
        if (Methods.noError(this.request, jsonObject)) {
            if (this.outerListener.fragment.isSelf) {
                // For the owner, the raw JSON is cached under the user id before the model is
                // filled and bound.
                JasonFileUtil.saveJsonWithKey(JasonFileUtil.JASONCACHETYPE.profileEmotion, String.valueOf(this.outerListener.fragment.profileModel.uid), jsonObject);
                // fillFromJson writes into the fragment's existing emotionModel, so bindEmotion
                // sees the new data through that shared object.
                EmotionModel.fillFromJson(jsonObject, this.outerListener.fragment.emotionModel);
                this.outerListener.fragment.bindEmotion();
                return;
            } else if (this.outerListener.fragment.isBlocked && this.outerListener.fragment.profileModel.showEmotion) {
                EmotionModel.fillFromJson(jsonObject, this.outerListener.fragment.emotionModel);
                this.outerListener.fragment.bindEmotion();
                return;
            } else {
                return;
            }
        }
        // On error, the server's error_msg is shown as a toast.
        if (jsonObject != null) {
            Methods.showToast(jsonObject.getString("error_msg"), false);
        }
    }
}
