/*
 * Handles the client-config reply for the reg_strategy_show_comu key. A non-empty content string
 * is parsed as an integer into followMode, and the value 1 triggers a request for up to 50
 * recommended friends, answered by $4.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

class FollowStarFragment$3 extends INetResponseWrapper {
    private FollowStarFragment outer;

    FollowStarFragment$3(FollowStarFragment fragment) {
        outer = fragment;
    }

    @Override
    public final void onSuccess(INetRequest request, JsonObject response) {
        new StringBuilder("getClientConfig = ").append(response.toJsonString());
        try {
            // Missing or empty content leaves followMode unchanged, which is -1 until a value
            // arrives.
            if (response.containsKey("content")) {
                if (!response.getString("content").equals("")) {
                    // Non-numeric content throws NumberFormatException, caught below, so no
                    // request is sent. For example, "1" requests friends while "0" only stores 0.
                    outer.followMode = Integer.valueOf(response.getString("content"));
                    if (outer.followMode == 1) {
                        // 获取推荐好友列表
                        INetResponse listener = new FollowStarFragment$4(outer);
                        ServiceProvider.recommendGroupsAndFriends(Variables.memoryLimitA, Variables.memoryLimitB, "", 0L,
                                "", 1, 50, "3", listener);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
