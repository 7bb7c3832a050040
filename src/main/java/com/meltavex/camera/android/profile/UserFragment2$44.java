/*
 * Network callback for the profile feed. A body without error_code goes to fragment.parseFeed and,
 * for one's own profile, is cached under the uid. Unlike the callbacks that use Methods.noError,
 * this one checks error_code itself and calls parseFeed on the calling thread.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.JasonFileUtil.JASONCACHETYPE;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class UserFragment2$44 implements INetResponse {
    private UserFragment2 fragment;

    UserFragment2$44(UserFragment2 userFragment2) {
        this.fragment = userFragment2;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        // A null body does nothing.
        if (jsonObject != null) {
            if (!jsonObject.containsKey("error_code")) {
                this.fragment.parseFeed(jsonObject);
                if (this.fragment.isSelf) {
                    JasonFileUtil.saveJsonWithKey(JasonFileUtil.JASONCACHETYPE.profileFeed, String.valueOf(this.fragment.profileModel.uid), jsonObject);
                }
            } else if (jsonObject.getNum("error_code") != 200) {
                Methods.showToast(jsonObject.getString("error_msg"), false);
            }
        }
    }
}
