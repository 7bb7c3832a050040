/*
 * Response handler for the guard avatar URL list. When a reply passes Methods.noError it rebuilds
 * guardUrls and guardUrlArray. It posts ProfileHeaderLayout$20 in every case, so the guard section
 * is always redrawn.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileHeaderLayout$19 implements INetResponse {
    private ProfileHeaderLayout layout;

    ProfileHeaderLayout$19(ProfileHeaderLayout profileHeaderLayout) {
        layout = profileHeaderLayout;
    }

    @Override
    public void response(INetRequest request, JsonValue value) {
        JsonObject jo = (JsonObject) value;
        if (Methods.noError(request, jo)) {
            JsonArray array = jo.getJsonArray("guardUrlList");
            if (array == null || array.size() == 0) {
                // An empty list clears guardUrls but leaves guardUrlArray unchanged; the redraw
                // checks guardUrls before it reads the array.
                layout.guardUrls = "";
            } else {
                String guardString = array.toString();
                // Drops the first and last characters, removes every space and splits on commas,
                // so text of the form [u1, u2] gives guardUrls u1,u2 and an array of two URLs.
                layout.guardUrls = guardString.substring(1, guardString.length() - 1).replace(" ", "");
                layout.guardUrlArray = layout.guardUrls.split(",");
            }
        }
        RenrenApplication.getApplicationHandler().post(new ProfileHeaderLayout$20(layout));
    }
}
