/*
 * Parses a group-list response on the calling thread and posts one of two tasks through
 * runOnUiThread. UserFragment2$49$1 receives the first group's name, join flag, id and type when
 * the list has at least one entry. UserFragment2$49$2 hides the entry row when noError rejects the
 * response or the list is empty.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class UserFragment2$49 implements INetResponse {
    final UserFragment2 fragment;
    
    UserFragment2$49(final UserFragment2 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void response(final INetRequest inetRequest, final JsonValue jsonValue) {
        final JsonObject jsonObject = (JsonObject)jsonValue;
        if (Methods.noError(inetRequest, jsonObject)) {
            final JsonArray jsonArray = jsonObject.getJsonArray("group_list");
            // A missing group_list returns without posting anything, so the entry row keeps
            // whatever visibility it had. An empty list, by contrast, falls through to the hiding
            // task.
            if (jsonArray == null) {
                return;
            }
            final JsonObject[] objects = new JsonObject[jsonArray.size()];
            jsonArray.copyInto(objects);
            if (jsonArray != null && jsonArray.size() > 0) {
                final String string = objects[0].getString("group_name");
                // Both the join flag and the group type are narrowed to int, while group_id keeps
                // the full long from getNum.
                final int n = (int)objects[0].getNum("has_already_joined");
                final long num = objects[0].getNum("group_id");
                final int n2 = (int)objects[0].getNum("group_type");
                this.fragment.runOnUiThread(new UserFragment2$49$1(this, string, n, num, n2));
                return;
            }
        }
        this.fragment.runOnUiThread(new UserFragment2$49$2(this));
    }
}
