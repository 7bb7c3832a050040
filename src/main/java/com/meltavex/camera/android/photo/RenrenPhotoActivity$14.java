/*
 * Handles the reply to an album lookup for the current photo. On success it stores the returned
 * album_id and requests the album's photos using the owner, photo id and password from photoInfo,
 * sending the result to the activity's photoResponse handler. Error code 20001 closes the screen
 * after one second, and any other error goes to the activity's general error handler.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RenrenPhotoActivity$14 implements INetResponse {
    final RenrenPhotoActivity activity;

    RenrenPhotoActivity$14(RenrenPhotoActivity renrenPhotoActivity) {
        this.activity = renrenPhotoActivity;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // A reply that is not a JSON object is ignored and leaves the screen unchanged.
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            // The error code is read before the success check so it can be compared in the else-if
            // branch.
            int num = (int) jsonObject.getNum("error_code");
            if (Methods.noError(iNetRequest, jsonObject)) {
                this.activity.photoInfo.albumId = jsonObject.getNum("album_id");
                ServiceProvider.requestAlbumPhotos(this.activity.photoInfo.ownerId, this.activity.photoInfo.photoId, this.activity.photoInfo.password, 15, false, this.activity.photoResponse, true);
            } else if (num == 20001) {
                this.activity.getMainHandler().postDelayed(new RenrenPhotoActivity$14$1(this), 1000);
            } else {
                this.activity.handleErrorResponse(jsonObject);
            }
        }
    }
}
