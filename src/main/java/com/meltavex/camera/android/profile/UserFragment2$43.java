/*
 * Network callback that does no work itself: it passes the request and raw value to
 * UserFragment2$43$1 on the fragment's UI thread, where checking and parsing happen.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class UserFragment2$43 implements INetResponse {
    final UserFragment2 fragment;

    UserFragment2$43(UserFragment2 userFragment2) {
        this.fragment = userFragment2;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        this.fragment.runOnUiThread(new UserFragment2$43$1(this, jsonValue, iNetRequest));
    }
}
