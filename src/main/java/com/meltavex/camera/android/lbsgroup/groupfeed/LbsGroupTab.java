package com.meltavex.camera.android.lbsgroup.groupfeed;

/**
 * The tabs a group page can open on.
 */
public enum LbsGroupTab {
    GROUP_MEMBERS
}
