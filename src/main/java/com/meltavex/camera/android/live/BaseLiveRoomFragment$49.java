/*
 * Network callback that only hands the request and reply to BaseLiveRoomFragment$49$1 on the
 * activity's UI thread, because that runnable shows toasts and changes fragment state.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class BaseLiveRoomFragment$49 implements INetResponse {
    final BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$49(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        this.fragment.activity.runOnUiThread(new BaseLiveRoomFragment$49$1(this, jsonValue, iNetRequest));
    }
}
