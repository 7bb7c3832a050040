/*
 * Handles the school search reply: it splits each university_list entry into an id and a name,
 * then passes both arrays to EditProfileSearchFragment$3$1, which replaces the fragment's lists on
 * the UI thread.
 */
package com.meltavex.camera.android.profile.info;

import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class EditProfileSearchFragment$3 implements INetResponse {
    final EditProfileSearchFragment fragment;

    EditProfileSearchFragment$3(EditProfileSearchFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest request, JsonValue json) {
        JsonObject jsonObject = (JsonObject) json;
        // If Methods.noError rejects the reply, or the array or its values are null, the list on
        // screen is left as it is.
        if (Methods.noError(request, jsonObject)) {
            JsonArray resultArray = jsonObject.getJsonArray("university_list");
            if (resultArray != null) {
                JsonValue[] results = resultArray.getValue();
                if (results != null) {
                    int resultLen = results.length;
                    String[] names = new String[resultLen];
                    Long[] ids = new Long[resultLen];
                    // Each entry has the form "id,name"
                    for (int i = 0; i < resultLen; ++i) {
                        // Limit 2 splits only at the first comma, so a name that holds commas
                        // stays whole: "12,A, B" gives id 12 and name "A, B".
                        String[] pair = results[i].toString().split(",", 2);
                        if (TextUtils.isDigitsOnly(pair[0])) {
                            ids[i] = Long.parseLong(pair[0]);
                            names[i] = pair[1];
                        }
                    }
                    // Android views must be changed on the UI thread, so the list update is posted
                    // there.
                    this.fragment.runOnUiThread(new EditProfileSearchFragment$3$1(this, names, ids));
                }
            }
        }
    }
}
