/*
 * Posted to the UI thread when a successful visitor response lists no visitors; it calls the
 * fragment's syncVisitorAndRefresh.
 */
package com.meltavex.camera.android.profile.oct;

class UserGroupsFragment2015$22$5 implements Runnable {
    private UserGroupsFragment2015$22 outer;

    UserGroupsFragment2015$22$5(UserGroupsFragment2015$22 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.fragment.syncVisitorAndRefresh();
    }
}
