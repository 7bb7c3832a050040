/*
 * Network callback for the joined-groups request that turns the reply into the fragment's list of
 * groups to pick from, then passes UI work to one of three runnables on the UI thread. A JSON
 * object passing the error check rebuilds groupItems and posts the runnable that reloads the
 * adapter. A JSON object failing it posts the error runnable, and any other reply posts the plain
 * completion runnable.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LbsInviteGroupListFragment$4 implements INetResponse {
    final LbsInviteGroupListFragment fragment;

    LbsInviteGroupListFragment$4(LbsInviteGroupListFragment lbsInviteGroupListFragment) {
        this.fragment = lbsInviteGroupListFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                int num = (int) jsonObject.getNum("count");
                // The list is cleared on each successful reply, before parsing; with count 0, or
                // count 3 but no group_list array, it stays empty and the UI shows the empty
                // message.
                this.fragment.groupItems.clear();
                if (num > 0) {
                    JsonArray jsonArray = jsonObject.getJsonArray("group_list");
                    if (jsonArray != null) {
                        JsonObject[] objects = new JsonObject[jsonArray.size()];
                        jsonArray.copyInto(objects);
                        for (JsonObject jsonObject2 : objects) {
                            LbsInviteGroupListFragment$GroupItem groupItem = new LbsInviteGroupListFragment$GroupItem(this.fragment);
                            groupItem.parseJson(jsonObject2);
                            // The current group is not offered as an invite target.
                            if (this.fragment.groupInfo.groupId != groupItem.getGroupId()) {
                                this.fragment.groupItems.add(groupItem);
                            }
                        }
                    }
                }
                this.fragment.runOnUiThread(new LbsInviteGroupListFragment$4$1(this));
                return;
            }
            this.fragment.runOnUiThread(new LbsInviteGroupListFragment$4$2(this, jsonValue));
            return;
        }
        this.fragment.runOnUiThread(new LbsInviteGroupListFragment$4$3(this));
    }
}
