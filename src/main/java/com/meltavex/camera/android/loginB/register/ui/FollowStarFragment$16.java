package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Receives the result of the batch follow request sent by followSelected. It changes no fragment
 * state and shows nothing to the user.
 */
class FollowStarFragment$16 implements INetResponse {
    private FollowStarFragment outer;

    FollowStarFragment$16(FollowStarFragment fragment) {

    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        new StringBuilder("关注结果:").append(response.toJsonString());
    }
}
