/*
 * Network callback that hands each reply, unparsed, to ErrorResponseRunnable on the activity's UI
 * thread, so the toasts and the gag state change happen there.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class ErrorResponseHandler implements INetResponse {

    final BaseLiveRoomFragment fragment;

    ErrorResponseHandler(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(final INetRequest req, final JsonValue response) {
        fragment.activity.runOnUiThread(new ErrorResponseRunnable(this, response, req));
    }

}
