/*
 * Holds one nearby group for display. Its id, name and head image URL are stored by their setters
 * and read back by their getters, so the item travels as a plain data holder between list code and
 * views.
 */
package com.meltavex.camera.android.lbsgroup.neargroup;

/**
 * Every accessor is final, so a subclass can add members but cannot change how these values are
 * read or written.
 */
public class GroupNearGalleryItem {

    private long groupId;

    private String groupName;

    private String groupHeadUrl;

    private String intro;

    private String address;

    private String groupNumber;

    private int memberCount;

    private int type;

    private int badge;

    public final void setType(int type) {
    }

    public final void setBadge(int badge) {
    }

    public final String getGroupName() {
        return groupName;
    }

    public final void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public final void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public final void setIntro(String intro) {
    }

    public final void setAddress(String address) {
    }

    public final long getGroupId() {
        return groupId;
    }

    public final String getGroupHeadUrl() {
        return groupHeadUrl;
    }

    public final void setGroupHeadUrl(String groupHeadUrl) {
        this.groupHeadUrl = groupHeadUrl;
    }

    public final void setGroupNumber(String groupNumber) {
    }

    public final void setMemberCount(int memberCount) {
    }

}
