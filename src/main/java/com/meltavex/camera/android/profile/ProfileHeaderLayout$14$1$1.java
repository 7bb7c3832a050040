/*
 * Runnable that handles the avatar upload reply on the application handler thread. A reply counts
 * as success only when it is a JsonObject, Methods.noError accepts it and its result field equals
 * 1. On success a toast is shown and, for the owner, a fresh head URL is requested with the
 * layout's headUrlResponse as the callback.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileHeaderLayout$14$1$1 implements Runnable {
    private INetRequest request;
    private JsonValue value;
    private ProfileHeaderLayout$14$1 outer;

    ProfileHeaderLayout$14$1$1(ProfileHeaderLayout$14$1 uploadResponse, JsonValue value, INetRequest request) {
        this.outer = uploadResponse;
        this.value = value;
        this.request = request;
    }

    @Override
    public void run() {
        if ((this.value instanceof JsonObject)) {
            JsonObject object = (JsonObject) this.value;
            if ((Methods.noError(this.request, object)) && (object.getNum("result") == 1L)) {
                Methods.showToastWithResStr(R.string.profile_change_headimage_success);
                if (this.outer.outer.layout.isSelf)
                    ServiceProvider.getHeadUrlbyUid(this.outer.outer.layout.profileModel.uid, 4, this.outer.outer.layout.headUrlResponse);
            }
        }
    }
}
