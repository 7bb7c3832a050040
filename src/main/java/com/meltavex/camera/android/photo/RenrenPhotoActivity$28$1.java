/*
 * Callback for the one-photo list request that RenrenPhotoActivity$28 sends when the owner's head
 * url is unknown. On success it reads "photo_list", stores the first entry's trimmed
 * "user_head_url" in picsData.userHeadUrl and calls openUserHome. An empty list does nothing and
 * the home page is not opened. An error response goes to the activity's handleErrorResponse.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RenrenPhotoActivity$28$1 implements INetResponse {
    private RenrenPhotoActivity$28 parent;

    RenrenPhotoActivity$28$1(RenrenPhotoActivity$28 renrenPhotoActivity$28) {
        this.parent = renrenPhotoActivity$28;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                JsonArray jsonArray = jsonObject.getJsonArray("photo_list");
                int size = jsonArray.size();
                if (size > 0) {
                    // The whole list is copied into an array, but only element 0 is read.
                    JsonObject[] jsonObjectArr = new JsonObject[size];
                    jsonArray.copyInto(jsonObjectArr);
                    this.parent.act.picsData.userHeadUrl = jsonObjectArr[0].getString("user_head_url").trim();
                    RenrenPhotoActivity.openUserHome(this.parent.act);
                }
                return;
            }
            this.parent.act.handleErrorResponse(jsonObject);
        }
    }
}
