/*
 * Callback given to ServiceProvider.getVipInfo. It casts the reply to a JsonObject and posts it,
 * with the request, to the attached activity's UI thread, where VipManager$2$1 stores it.
 */
package com.meltavex.camera.android.profile.oct;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class UserGroupsFragment2015$VipManager$2 implements INetResponse {
    private UserGroupsFragment2015$VipManager manager;

    UserGroupsFragment2015$VipManager$2(UserGroupsFragment2015$VipManager manager) {

        this.manager = manager;
    }

    @Override
    public void response(INetRequest request, JsonValue value) {
        JsonObject json = (JsonObject)value;
        // With no attached activity the reply is dropped and no VIP info is saved.
        if(this.manager.activity != null) {
            this.manager.activity.runOnUiThread(new UserGroupsFragment2015$VipManager$2$1(this, request, json));
        }

    }
}
