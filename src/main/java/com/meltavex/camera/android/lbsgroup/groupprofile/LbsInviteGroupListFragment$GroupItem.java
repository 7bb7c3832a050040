/*
 * One group parsed from a group_list entry: parseJson reads the id, image URL and name. The
 * getters expose them to the adapter and to the reply parser, which compares the id to leave out
 * the current group.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.utils.json.JsonObject;

class LbsInviteGroupListFragment$GroupItem {
    private long groupId;
    private String groupName;
    String imageUrl;
    private LbsInviteGroupListFragment fragment;

    LbsInviteGroupListFragment$GroupItem(LbsInviteGroupListFragment lbsInviteGroupListFragment) {
    }

    public final void parseJson(JsonObject jsonObject) {
        this.groupId = jsonObject.getNum("group_id");
        this.imageUrl = jsonObject.getString("group_img_url");
        this.groupName = jsonObject.getString("group_name");
    }

    public final long getGroupId() {
        return this.groupId;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getGroupName() {
        return this.groupName;
    }
}
