/*
 * Holds a friend's user id and head-image URL with a mutable type. The two-argument constructor
 * starts type at NORMAL (1), while the no-argument one leaves id, URL and type at 0, null and 0.
 */
package com.meltavex.camera.android.chat;

public class FriendSelectMemberItem {
    private long userId;
    private String headUrl;
    private static int NORMAL = 1;
    private static int SELECTED = 2;
    private int type;


    public FriendSelectMemberItem() {
    }

    public FriendSelectMemberItem(long userId, String headUrl) {
        this.userId = userId;
        this.headUrl = headUrl;
        this.type = NORMAL;
    }

    public final long getUserId() {
        return userId;
    }

    public final String getHeadUrl() {
        return headUrl;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
