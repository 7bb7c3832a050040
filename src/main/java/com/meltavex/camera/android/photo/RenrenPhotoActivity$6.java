/*
 * Photo list response callback that hands every reply to handlePhotoListResponse with -1 as the
 * third argument, the value that tells this path apart from $4 and $5.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class RenrenPhotoActivity$6 implements INetResponse {
    private RenrenPhotoActivity activity;

    RenrenPhotoActivity$6(final RenrenPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(final INetRequest request, final JsonValue jsonValue) {
        this.activity.handlePhotoListResponse(request, jsonValue, -1);
    }
}
