/*
 * Receives the cover request's result on whichever thread delivers it, then wraps the request and
 * JSON in a UserFragment2$47$1 and posts it through the fragment's runOnUiThread.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class UserFragment2$47 implements INetResponse {
    final UserFragment2 fragment;
    
    UserFragment2$47(final UserFragment2 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void response(final INetRequest inetRequest, final JsonValue jsonValue) {
        this.fragment.runOnUiThread(new UserFragment2$47$1(this, jsonValue, inetRequest));
    }
}
