/*
 * Receives the network reply to a content report and hands it, with its request, to
 * BaseLiveRoomFragment$37$1 on the fragment's UI thread.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class BaseLiveRoomFragment$37 implements INetResponse {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$37(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // A JsonValue that is not a JsonObject throws ClassCastException at this cast, while a
        // null reply passes on as null.
        JsonObject jsonObject = (JsonObject) jsonValue;
        this.fragment.runOnUiThread(new BaseLiveRoomFragment$37$1(this, jsonObject, iNetRequest));
    }
}
