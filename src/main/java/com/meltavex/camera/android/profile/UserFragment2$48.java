/*
 * Receives the group-list request's result and forwards the request and JSON, wrapped in a
 * UserFragment2$48$1, to the fragment's runOnUiThread.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class UserFragment2$48 implements INetResponse {
    final UserFragment2 fragment;
    
    UserFragment2$48(final UserFragment2 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void response(final INetRequest inetRequest, final JsonValue jsonValue) {
        this.fragment.runOnUiThread(new UserFragment2$48$1(this, jsonValue, inetRequest));
    }
}
