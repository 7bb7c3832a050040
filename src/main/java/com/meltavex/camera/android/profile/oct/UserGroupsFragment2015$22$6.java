/*
 * Posted to the UI thread when the visitor response fails Methods.noError; it calls
 * VisitorIncSyncUtil.getVisitorNum and then the fragment's syncVisitorAndRefresh.
 */
package com.meltavex.camera.android.profile.oct;

class UserGroupsFragment2015$22$6 implements Runnable {
    private UserGroupsFragment2015$22 outer;

    UserGroupsFragment2015$22$6(UserGroupsFragment2015$22 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        VisitorIncSyncUtil.getVisitorNum();
        this.outer.fragment.syncVisitorAndRefresh();
    }
}
