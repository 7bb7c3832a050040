/*
 * Response handler that acts only when a JSON object passes Methods.noError and has a "result" of
 * 1. It then shows the photo_delete_feed toast and asks createFeedAlbum for an album id. It
 * returns on -1; on 0 it shows a failure toast, resets picsData and finishes the activity; any
 * other id becomes picsData.albumId and schedules a first-page reload. Any other result, error or
 * non-object response does nothing.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RenrenPhotoActivity$29 implements INetResponse {
    final RenrenPhotoActivity act;

    RenrenPhotoActivity$29(RenrenPhotoActivity renrenPhotoActivity) {
        this.act = renrenPhotoActivity;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                if (((int) jsonObject.getNum("result")) == 1) {
                    Methods.showToast(R.string.photo_delete_feed, false);
                    long createFeedAlbum = RenrenPhotoActivity.createFeedAlbum(this.act, 1);
                    if (createFeedAlbum == -1) {
                        return;
                    }
                    if (createFeedAlbum == 0) {
                        Methods.showToast(R.string.photo_create_feed_failed, true);
                        this.act.picsData.reset();
                        // runOnUiThread makes finishWithResult run on the UI thread, whichever
                        // thread delivers this response.
                        this.act.runOnUiThread(new RenrenPhotoActivity$29$1(this));
                        return;
                    }
                    this.act.picsData.albumId = createFeedAlbum;
                    // The reload is posted on delayHandler 500 ms later, after albumId has been
                    // set, so the request uses the new id.
                    this.act.delayHandler.postDelayed(new RenrenPhotoActivity$29$2(this), 500);
                }
            }
        }
    }
}
