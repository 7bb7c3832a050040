/*
 * Runnable for the UI thread that handles the emotion response. On success, and only while canChat
 * is true, it fills emotionModel for one's own profile or when profileModel.showEmotion is set. It
 * then updates the signature and, for one's own profile, caches the JSON by uid. A failure with a
 * body shows error_msg.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.JasonFileUtil.JASONCACHETYPE;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class UserFragment2$46$1 implements Runnable {
    private INetRequest request;
    private JsonValue value;
    private UserFragment2$46 outer;

    UserFragment2$46$1(UserFragment2$46 userFragment2$46, JsonValue jsonValue, INetRequest iNetRequest) {
        this.outer = userFragment2$46;
        this.value = jsonValue;
        this.request = iNetRequest;
    }

    @Override
    public void run() {
        JsonObject jsonObject = (JsonObject) this.value;
        if (Methods.noError(this.request, jsonObject)) {
            // When canChat is false, e.g. after UserFragment2$42$1 clears it on error 20006, a
            // successful result is dropped.
            if (this.outer.fragment.canChat) {
                if (this.outer.fragment.isSelf || this.outer.fragment.profileModel.showEmotion) {
                    EmotionModel emotionModel = this.outer.fragment.emotionModel;
                    EmotionModel.fillFromJson(jsonObject, this.outer.fragment.emotionModel);
                }
                // updateSignature runs even when emotionModel was not filled from this result.
                this.outer.fragment.updateSignature();
                if (this.outer.fragment.isSelf) {
                    JasonFileUtil.saveJsonWithKey(JasonFileUtil.JASONCACHETYPE.profileEmotion, String.valueOf(this.outer.fragment.profileModel.uid), jsonObject);
                }
            }
        } else if (jsonObject != null) {
            Methods.showToast(jsonObject.getString("error_msg"), false);
        }
    }
}
