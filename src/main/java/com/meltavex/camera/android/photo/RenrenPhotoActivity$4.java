/*
 * Photo list response callback that hands every reply to handlePhotoListResponse with 0 as the
 * third argument; $5 and $6 pass 1 and -1 to the same method.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class RenrenPhotoActivity$4 implements INetResponse {
    private RenrenPhotoActivity activity;

    RenrenPhotoActivity$4(final RenrenPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(final INetRequest request, final JsonValue jsonValue) {
        this.activity.handlePhotoListResponse(request, jsonValue, 0);
    }
}
