/*
 * Runnable whose run calls syncVisitorAndRefresh on the fragment held by its enclosing
 * UserGroupsFragment2015$22.
 */
package com.meltavex.camera.android.profile.oct;

class UserGroupsFragment2015$22$3 implements Runnable {
    /**
     * The fragment is read through this at run time.
     */
    private UserGroupsFragment2015$22 outer;

    UserGroupsFragment2015$22$3(UserGroupsFragment2015$22 o) {
        this.outer = o;
    }
    @Override
    public void run() {
        // Refreshes the visitor state.
        outer.fragment.syncVisitorAndRefresh();

    }
}
