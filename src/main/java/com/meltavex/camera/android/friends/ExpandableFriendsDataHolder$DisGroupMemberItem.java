/*
 * Per-room value: a member count and a list of avatar URLs.
 */
package com.meltavex.camera.android.friends;

import java.util.ArrayList;

public class ExpandableFriendsDataHolder$DisGroupMemberItem {
    public int memberCount;
    public ArrayList<String> headUrls = new ArrayList<>();
}
