/*
 * Turns one page of the group-members response into a list of member models. parseFrom reads the
 * "member_list" array and converts each entry that is a JSON object, skipping entries of any other
 * type. When the key is absent the result keeps its initial empty list, so callers get a non-null
 * list either way.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

class LbsGroupMembersFragment$FreshmanMembersResponseData {

    ArrayList<FreshmanMembersData> members = new ArrayList<FreshmanMembersData>();

    /**
     * Private, so instances come only from parseFrom.
     */
    private LbsGroupMembersFragment$FreshmanMembersResponseData() {
    }

    public static LbsGroupMembersFragment$FreshmanMembersResponseData parseFrom(JsonObject jo) {
        LbsGroupMembersFragment$FreshmanMembersResponseData rc = new LbsGroupMembersFragment$FreshmanMembersResponseData();

        if (jo.containsKey("member_list")) {
            rc.members = new ArrayList<FreshmanMembersData>();

            JsonArray itemList = jo.getJsonArray("member_list");
            for (int i = 0; i < itemList.size(); ++i) {
                Object o = itemList.get(i);
                if (o instanceof JsonObject) {
                    rc.members.add(new FreshmanMembersData().fromJson((JsonObject) o));
                }
            }
        }
        return rc;
    }
}
