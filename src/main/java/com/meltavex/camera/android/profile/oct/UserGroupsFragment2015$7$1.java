/*
 * Runs on the UI thread to store the response's nextStage number, truncated to int, in the
 * fragment's profileCompleteType.
 */
package com.meltavex.camera.android.profile.oct;

import com.meltavex.camera.utils.json.JsonObject;

class UserGroupsFragment2015$7$1 implements Runnable {
    private JsonObject data;
    private UserGroupsFragment2015$7 outer;

    UserGroupsFragment2015$7$1(UserGroupsFragment2015$7 outer, JsonObject jsonObject) {
        this.outer = outer;
        this.data = jsonObject;
    }

    @Override
    public void run() {
        this.outer.fragment.profileCompleteType = (int) this.data.getNum("nextStage");
    }
}
