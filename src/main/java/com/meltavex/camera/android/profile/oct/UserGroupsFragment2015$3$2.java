/*
 * Timer task, scheduled for day end, that calls the fragment's checkSignIn on the Timer's
 * background thread.
 */
package com.meltavex.camera.android.profile.oct;

import java.util.TimerTask;

class UserGroupsFragment2015$3$2 extends TimerTask {
    private UserGroupsFragment2015$3 outer;

    UserGroupsFragment2015$3$2(UserGroupsFragment2015$3 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.fragment.checkSignIn();
    }
}
