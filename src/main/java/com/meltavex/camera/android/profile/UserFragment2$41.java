/*
 * Network callback for a cover request. On success it builds a CoverModel, passes coverKey and
 * imgLarge to the image cache, clears the cover's selected state and notifies profileDataHelper.
 * It then sends mHandler message 5 and, for one's own profile, caches the JSON by uid. On failure
 * it toasts error_msg when there is a body and sends message 4.
 */
package com.meltavex.camera.android.profile;

import android.text.TextUtils;

import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.JasonFileUtil.JASONCACHETYPE;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class UserFragment2$41 implements INetResponse {
    private UserFragment2 fragment;

    UserFragment2$41(UserFragment2 userFragment2) {
        this.fragment = userFragment2;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            this.fragment.coverModel = new CoverModel(jsonObject);
            // The cache copy is skipped when coverKey is null or empty.
            if (!TextUtils.isEmpty(this.fragment.coverKey)) {
                RecyclingUtils.copyCachedImage(this.fragment.coverKey, this.fragment.coverModel.imgLarge);
            }
            this.fragment.coverView.setSelectedCover(false);
            ProfileModel profileModel = this.fragment.profileModel;
            this.fragment.coverModel.toString();
            // The helper is notified only after coverModel has been replaced above.
            this.fragment.profileDataHelper.onCoverChanged(this.fragment.profileModel);
            this.fragment.mHandler.sendEmptyMessage(5);
            if (this.fragment.isSelf) {
                // The cache key is the uid as a decimal string, e.g. uid 123 gives "123".
                JasonFileUtil.saveJsonWithKey(JasonFileUtil.JASONCACHETYPE.profileCover, String.valueOf(this.fragment.profileModel.uid), jsonObject);
                return;
            }
            return;
        }
        if (jsonObject != null) {
            Methods.showToast(jsonObject.getString("error_msg"), false);
        }
        // Message 4 is sent on every failure, including a null body.
        this.fragment.mHandler.sendEmptyMessage(4);
    }
}
