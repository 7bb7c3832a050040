/*
 * Network callback for a photo share request that re-posts the request and JSON reply to the
 * activity's UI thread as a PhotosNew$35$1, where all checks are done.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class PhotosNew$35 implements INetResponse {
    final PhotosNew photosNew;

    PhotosNew$35(PhotosNew photosNew) {
        this.photosNew = photosNew;
    }

    @Override // com.meltavex.camera.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        this.photosNew.runOnUiThread(new PhotosNew$35$1(this, jsonValue, iNetRequest));
    }
}
