/*
 * Response for checkStampValidity. On success it reads the "invalid_ids" string and, when it is
 * non-empty, passes it unchanged to batchDeleteStampAsync, which deletes those stamp records on
 * the shared executor.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import android.text.TextUtils;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

final class StampUtils$21 extends INetResponseWrapper {
    StampUtils$21() {
    }

    @Override
    public final void onSuccess(INetRequest iNetRequest , JsonObject jsonObject) {
        String invalid = jsonObject.getString("invalid_ids");
        if (!TextUtils.isEmpty(invalid)) {
            StampUtils.batchDeleteStampAsync(invalid);
        }
    }
}
