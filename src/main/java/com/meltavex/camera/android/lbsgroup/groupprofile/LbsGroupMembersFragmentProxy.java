package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

/**
 * Opens the member list of a group (LbsGroupMembersFragment).
 */
public class LbsGroupMembersFragmentProxy {

    public static void show(Context context, GroupInfo groupInfo, int userRole) {
        Bundle args = new Bundle();
        args.putLong("group_id", groupInfo.groupId);
        args.putSerializable("group_info", groupInfo);
        args.putInt("user_type", userRole);
        TerminalIAcitvity.launch(context, LbsGroupMembersFragment.class, args);
    }
}
