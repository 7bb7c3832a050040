package com.meltavex.camera.android.lbsgroup.groupfeed;

import com.meltavex.camera.android.lbsgroup.model.GroupInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the group profiles loaded in this process, by group id.
 */
public enum GroupManager {
    INSTANCE;

    private final Map<Long, GroupInfo> groups = new HashMap<Long, GroupInfo>();

    public synchronized GroupInfo getGroupInfo(long groupId) {
        return groups.get(groupId);
    }

    public synchronized void saveGroupInfo(GroupInfo groupInfo) {
        if (groupInfo != null) {
            groups.put(groupInfo.groupId, groupInfo);
        }
    }

    public void updateGroupInfo(GroupInfo groupInfo) {
        saveGroupInfo(groupInfo);
    }
}
