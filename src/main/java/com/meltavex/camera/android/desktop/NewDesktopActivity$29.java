/*
 * Handles the response to a profile request. On success it parses the JSON into a profile model,
 * copies its update, launch and first-launch fields into the global Variables, caches the raw JSON
 * under the model's uid, makes the model the current profile and posts a theme refresh to the UI
 * thread. On error it loads the profile stored locally for Variables.user_id and copies the same
 * fields from it. The error path does no caching and no theme refresh. If that stored profile is
 * null, nothing changes.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.profile.ProfileDataHelper;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

 class NewDesktopActivity$29 implements INetResponse {
    private NewDesktopActivity activity;

    NewDesktopActivity$29(NewDesktopActivity activity) {
        this.activity = activity;
    }

    @Override // com.meltavex.camera.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // Starts true and is lowered only when the parsed flag is not exactly 1; a flag of 0 or 2
        // gives false.
        boolean updateChecked = true;
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (!Methods.noError(iNetRequest, jsonObject)) {
            // Fall back to the locally cached profile
            ProfileModel cachedModel = ProfileDataHelper.getInstance().loadProfile(this.activity.mContext, Variables.user_id);
            if (cachedModel != null) {
                // Same rule as the success path: only a stored flag of exactly 1 counts as
                // checked.
                Variables.isUpdateChecked = cachedModel.updateCheckedFlag == 1;
                Variables.launchCount = cachedModel.launchCount;
                Variables.hasPendingUpdate = cachedModel.hasPendingUpdate;
                Variables.isFirstLaunch = cachedModel.isFirstLaunch;
                // On both paths the upload helper's VIP state mirrors isUpdateChecked.
                UploadImageUtil.setVipUser(Variables.isUpdateChecked);
                return;
            }
            return;
        }
        ProfileModel model = ProfileDataHelper.getInstance().parseProfileJson(jsonObject);
        if (model != null) {
            if (model.updateCheckedFlag != 1) {
                updateChecked = false;
            }
            Variables.isUpdateChecked = updateChecked;
            Variables.launchCount = model.launchCount;
            Variables.hasPendingUpdate = model.hasPendingUpdate;
            Variables.isFirstLaunch = model.isFirstLaunch;
            UploadImageUtil.setVipUser(Variables.isUpdateChecked);
        }
        // A null parse skips caching and the current-profile update, so the cache and current
        // profile keep their previous values.
        if (model == null) {
            return;
        }
        // The cache key is the uid from the response, while the error path loads by
        // Variables.user_id.
        JasonFileUtil.saveCache(JasonFileUtil.JASONCACHETYPE.profileUser, String.valueOf(model.uid), jsonObject);
        ProfileDataHelper.setCurrentProfile(model);
        // The theme refresh is posted through runOnUiThread so that it runs on the UI thread,
        // whatever thread delivers this callback.
        this.activity.runOnUiThread(new NewDesktopActivity$29$1(this));
    }
}
