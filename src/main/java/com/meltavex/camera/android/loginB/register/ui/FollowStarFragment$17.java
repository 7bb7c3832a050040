/*
 * Response that initBackgroundServices sets on the contact loader. It only moves work to the UI
 * thread through the host activity, where $17$1 continues.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class FollowStarFragment$17 implements INetResponse {
    /**
     * Package-visible so $17$1 can reach the fragment.
     */
    final FollowStarFragment outer;

    FollowStarFragment$17(FollowStarFragment fragment) {
        outer = fragment;
    }

    @Override
    public void response(INetRequest arg0, JsonValue arg1) {
        outer.getHostActivity().runOnUiThread(new FollowStarFragment$17$1(this));

    }
}
