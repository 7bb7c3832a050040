/*
 * Runnable that, when executed, asks the fragment reached through its parent callback to reload
 * its profile.
 */
package com.meltavex.camera.android.profile.oct;

class UserGroupsFragment2015$20$4 implements Runnable{
    private UserGroupsFragment2015$20 outer;

    UserGroupsFragment2015$20$4(UserGroupsFragment2015$20 fragment$20) {
        this.outer = fragment$20;
    }

    @Override
    public void run() {
        outer.fragment.reloadProfile();
    }
}
