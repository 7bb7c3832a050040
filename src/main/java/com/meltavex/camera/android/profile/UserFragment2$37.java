/*
 * Comparator for ProfileGroups that sorts by groupOrder ascending and breaks ties by the natural
 * String order of groupName.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.profile.innerlist.ProfileGroups;

import java.util.Comparator;

class UserFragment2$37 implements Comparator {
    private UserFragment2 fragment;

    UserFragment2$37(UserFragment2 userFragment2) {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareGroups((ProfileGroups) obj, (ProfileGroups) obj2);
    }

    // Orders by group order first, then by group name.
    private static int compareGroups(ProfileGroups profileGroups, ProfileGroups profileGroups2) {
        int order = profileGroups.groupOrder - profileGroups2.groupOrder;
        // compareTo runs even when the orders differ, e.g. orders 2 and 5 return -3 and the name
        // result is ignored, yet groupName of the first group is still read.
        int compareTo = profileGroups.groupName.compareTo(profileGroups2.groupName);
        return order != 0 ? order : compareTo;
    }
}
