/*
 * Reply handler for a group info request. When the reply passes Methods.noError, it marks the
 * viewing user as a member if identity is 1 or 2. It then parses the whole JSON object into a
 * GroupInfo and stores it in GroupManager.INSTANCE.
 */
package com.meltavex.camera.android.lbsgroup.album;

import com.meltavex.camera.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LbsGroupPhotoNew$24 implements INetResponse
{
    private LbsGroupPhotoNew activity;
    
    LbsGroupPhotoNew$24(final LbsGroupPhotoNew activity) {
        this.activity = activity;
    }
    
    @Override
    public void response(final INetRequest netRequest, final JsonValue jsonValue) {
        // The cast assumes a JsonObject; a reply of any other JsonValue type throws
        // ClassCastException here.
        final JsonObject jsonObject = (JsonObject)jsonValue;
        if (Methods.noError(netRequest, jsonObject)) {
            final int identity = (int)jsonObject.getNum("identity");
            // Any other identity leaves the member flag as it was, since nothing here sets it to
            // false.
            if (identity == 2 || identity == 1) {
                LbsGroupPhotoNew.setMember(this.activity, true);
            }
            new GroupInfo();
            final GroupInfo groupInfo = new GroupInfo();
            groupInfo.parseJson(jsonObject);
            GroupManager.INSTANCE.updateGroupInfo(groupInfo);
        }
    }
}
