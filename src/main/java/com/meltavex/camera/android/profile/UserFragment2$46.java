/*
 * Network callback that passes the request and raw response to UserFragment2$46$1 on the
 * fragment's UI thread, so all checking, parsing and caching happen there.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class UserFragment2$46 implements INetResponse {
    final UserFragment2 fragment;

    UserFragment2$46(UserFragment2 userFragment2) {
        this.fragment = userFragment2;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        this.fragment.runOnUiThread(new UserFragment2$46$1(this, jsonValue, iNetRequest));
    }
}
