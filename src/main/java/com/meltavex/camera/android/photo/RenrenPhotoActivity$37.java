/*
 * Response callback for a comment send. It keeps the position the comment was sent for and moves
 * the reply onto the UI thread, where RenrenPhotoActivity$37$1 reads activity and position through
 * this object.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class RenrenPhotoActivity$37 implements INetResponse {
    final int position;

    final RenrenPhotoActivity activity;
    RenrenPhotoActivity$37(final RenrenPhotoActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void response(final INetRequest request, final JsonValue jsonValue) {
        this.activity.runOnUiThread(new RenrenPhotoActivity$37$1(this, jsonValue, request));
    }
}
