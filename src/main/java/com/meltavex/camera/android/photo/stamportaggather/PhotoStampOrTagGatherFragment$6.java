/*
 * Receives a network JSON response for the fragment and hands the result and its request to a
 * runnable on the host activity's UI thread.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.app.Activity;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class PhotoStampOrTagGatherFragment$6 implements INetResponse {
    final PhotoStampOrTagGatherFragment fragment;
    final boolean showProgress;

    PhotoStampOrTagGatherFragment$6(PhotoStampOrTagGatherFragment fragment, boolean showProgress) {
        this.fragment = fragment;
        this.showProgress = showProgress;
    }

    @Override
    public void response(INetRequest response, JsonValue jsonValue) {
        // A value that is not a JsonObject makes this cast throw ClassCastException.
        JsonObject result = (JsonObject) jsonValue;
        new StringBuilder("map:").append(result.toJsonString());
        Activity hostActivity = this.fragment.getHostActivity();
        // Without a host activity, the response is dropped with no further handling.
        if (hostActivity == null) {
            return;
        }
        hostActivity.runOnUiThread(new PhotoStampOrTagGatherFragment$6$1(this, result, response));
    }
}
