/*
 * Callback set on the contact loader. It ignores the request and reply and posts
 * NoviceTaskAddFriend$8$1 to the UI thread, which starts the recommended-friends fetch.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class NoviceTaskAddFriend$8 implements INetResponse {

    /**
     * Package-visible so NoviceTaskAddFriend$8$1 can reach the fragment through owner.fragment.
     */
    final NoviceTaskAddFriend fragment;

    NoviceTaskAddFriend$8(NoviceTaskAddFriend fragment) {
        this.fragment = fragment;
    }


    @Override
    public void response(INetRequest request, JsonValue jsonValue)
    {
        this.fragment.getHostActivity().runOnUiThread(new NoviceTaskAddFriend$8$1(this));
    }
}
