/*
 * Response handler for the ward name list. When a reply passes Methods.noError it stores the names
 * in wardNames. It posts ProfileHeaderLayout$20 in every case, so a rejected reply redraws the
 * guard section with the previous value.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileHeaderLayout$18 implements INetResponse {
    private ProfileHeaderLayout layout;

    ProfileHeaderLayout$18(ProfileHeaderLayout profileHeaderLayout) {
        layout = profileHeaderLayout;
    }

    @Override
    public void response(INetRequest request, JsonValue value) {
        JsonObject jo = (JsonObject) value;
        if (Methods.noError(request, jo)) {
            JsonArray array = jo.getJsonArray("wardNamelist");
            if (array == null || array.size() == 0) {
                // An empty string marks no ward names, which hides that part of the guard section.
                layout.wardNames = "";
            } else {
                // Drops the first and last characters of the array's text form and replaces each
                // comma with the enumeration mark, so text of the form [x,y] becomes x、y.
                String names = array.toString();
                layout.wardNames = names.substring(1, names.length() - 1).replace(",", "、");
            }
        }
        RenrenApplication.getApplicationHandler().post(new ProfileHeaderLayout$20(layout));
    }
}
