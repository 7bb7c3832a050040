/*
 * Handles the common-publishers reply. When the reply has no error and a non-empty
 * commonPublisherList, it replaces the fragment's commonPubs with at most three parsed entries and
 * calls refreshWatchItem with the server's count. An error, a null reply, or a missing or empty
 * list changes nothing and skips the refresh.
 */
package com.meltavex.camera.android.profile.info;

import com.meltavex.camera.android.profile.model.CommonPubsMode;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileInfoFragment$19 implements INetResponse {
    private ProfileInfoFragment fragment;

    ProfileInfoFragment$19(ProfileInfoFragment profileInfoFragment) {
        this.fragment = profileInfoFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (jsonObject != null && Methods.noError(iNetRequest, jsonObject)) {
            JsonArray jsonArray = jsonObject.getJsonArray("commonPublisherList");
            int num = (int) jsonObject.getNum("count");
            if (jsonArray != null) {
                int size = jsonArray.size();
                if (size != 0) {
                    // The old list is cleared only after a non-empty list has arrived, so an empty
                    // reply keeps the previous publishers.
                    this.fragment.commonPubs.clear();
                    JsonObject[] jsonObjectArr = new JsonObject[size];
                    jsonArray.copyInto(jsonObjectArr);
                    for (int i = 0; i < size; i++) {
                        CommonPubsMode fromJson = CommonPubsMode.fromJson(jsonObjectArr[i]);
                        if (fromJson != null) {
                            this.fragment.commonPubs.add(fromJson);
                        }
                        // Null parses are skipped and the cap is checked after each add. From five
                        // entries where the second fails to parse, entries one, three and four are
                        // kept.
                        if (this.fragment.commonPubs.size() >= 3) {
                            break;
                        }
                    }
                    this.fragment.refreshWatchItem(num);
                    return;
                }
            }
        }
    }
}
