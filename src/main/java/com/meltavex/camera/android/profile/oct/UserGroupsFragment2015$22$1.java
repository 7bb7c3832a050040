/*
 * Runnable that holds a status value but takes no action when run.
 */
package com.meltavex.camera.android.profile.oct;

class UserGroupsFragment2015$22$1 implements Runnable {
    private UserGroupsFragment2015$22 outer;
    private int status;

    UserGroupsFragment2015$22$1(UserGroupsFragment2015$22 o, int status) {
        this.status = status;
    }
    @Override
    public void run() {
    }
}
