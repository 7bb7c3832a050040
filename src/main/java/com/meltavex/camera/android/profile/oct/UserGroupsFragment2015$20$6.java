/*
 * Runnable that, when executed, first resets the count kept by VisitorIncSyncUtil and then asks
 * the parent callback's fragment to reload its profile.
 */
package com.meltavex.camera.android.profile.oct;

class UserGroupsFragment2015$20$6 implements Runnable{
    private UserGroupsFragment2015$20 outer;

    UserGroupsFragment2015$20$6(UserGroupsFragment2015$20 fragment$20) {
        this.outer = fragment$20;
    }

    @Override
    public void run() {
        VisitorIncSyncUtil.resetCount();
        outer.fragment.reloadProfile();
    }
}
