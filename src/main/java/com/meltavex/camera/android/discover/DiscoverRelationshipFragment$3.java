/*
 * Callback for the recommended-universities request sent by requestNearbyFriends. It accepts the
 * list only when count is nonzero and equal to the array size. It then stores the first
 * university's id in universityId and posts DiscoverRelationshipFragment$3$1 to handle the second.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

class DiscoverRelationshipFragment$3 extends INetResponseWrapper {
    final DiscoverRelationshipFragment fragment;

    DiscoverRelationshipFragment$3(DiscoverRelationshipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        jsonObject.toJsonString();
        JsonArray jsonArray = jsonObject.getJsonArray("universityList");
        int num = (int) jsonObject.getNum("count");
        // Example: a count of 2 with two entries passes. A count of 2 with three entries, a count
        // of 0 or a missing list leaves both ids untouched.
        if (jsonArray != null && num != 0 && num == jsonArray.size()) {
            ((JsonObject) jsonArray.get(0)).getString("univName");
            this.fragment.universityId = (int) ((JsonObject) jsonArray.get(0)).getNum("univId");
            ((JsonObject) jsonArray.get(0)).getString("reason");
            this.fragment.runOnUiThread(new DiscoverRelationshipFragment$3$1(this, num, jsonArray));
        }
    }
}
