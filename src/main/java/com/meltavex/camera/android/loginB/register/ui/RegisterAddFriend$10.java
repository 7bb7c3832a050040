/*
 * Callback given to the contact loader. Whatever the reply, it ignores the JSON and moves to the
 * UI thread, where RegisterAddFriend$10$1 requests recommendations again.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class RegisterAddFriend$10 implements INetResponse {
    /**
     * Package-visible so the nested runnable can reach the fragment as owner.owner.
     */
    final RegisterAddFriend owner;

    RegisterAddFriend$10(RegisterAddFriend registerAddFriend) {
        this.owner = registerAddFriend;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        this.owner.getHostActivity().runOnUiThread(new RegisterAddFriend$10$1(this));
    }
}
