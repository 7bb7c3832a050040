/*
 * Handles the reply to a photo list request by rebuilding the wall's shared photo list from the
 * server's entries and then posting a view refresh. Every path posts that refresh, including an
 * error reply and an empty list, so edit mode can still pad the list afterward. The success flag
 * comes from the caller and only adds a confirmation toast after a nonempty reload.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfilePhotoWallUtil$2 implements INetResponse {
    private ProfilePhotoWallUtil util;
    /**
     * True when this load follows a delete that the server confirmed with result 1.
     */
    private boolean success;

    ProfilePhotoWallUtil$2(ProfilePhotoWallUtil util, boolean success) {
        this.util = util;
        this.success = success;
    }

    @Override
    public void response(INetRequest request, final JsonValue response) {
        JsonObject jo = (JsonObject) response;
        if (Methods.noError(request, jo, false)) {
            JsonArray photoInfoResponseList = jo.getJsonArray("photoInfoResponseList");
            if (this.util.photoList != null) {
                // Clearing first drops both the old photos and any padding cells that edit mode
                // added.
                this.util.photoList.clear();
            }
            if (photoInfoResponseList == null || photoInfoResponseList.size() == 0) {
                ProfilePhotoWallUtil.postUpdateView(this.util);
                return;
            }
            ProfilePhotoWallData data;
            JsonObject[] array = new JsonObject[photoInfoResponseList.size()];
            photoInfoResponseList.copyInto(array);
            for (JsonObject dataJson : array) {
                if (dataJson != null) {
                    data = ProfilePhotoWallData.fromJson(dataJson);
                    if (data != null) {
                        this.util.photoList.add(data);
                    }
                }
            }
            ProfilePhotoWallUtil.postUpdateView(this.util);
            if (this.success) {
                Methods.showToast("照片删除成功", true);
            }
            return;
        }
        ProfilePhotoWallUtil.postUpdateView(this.util);
    }
}
