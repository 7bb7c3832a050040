/*
 * Runnable that, when executed, makes the fragment reached through its parent callback show its
 * header.
 */
package com.meltavex.camera.android.profile.oct;

class UserGroupsFragment2015$20$2 implements Runnable{
    private UserGroupsFragment2015$20 outer;

    UserGroupsFragment2015$20$2(UserGroupsFragment2015$20 fragment$20) {
        this.outer = fragment$20;
    }

    @Override
    public void run() {
        outer.fragment.setHeaderVisible(true);
    }
}
