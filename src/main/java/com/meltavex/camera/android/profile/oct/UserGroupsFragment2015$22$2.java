package com.meltavex.camera.android.profile.oct;

class UserGroupsFragment2015$22$2 implements Runnable {
    private UserGroupsFragment2015$22 outer;

    UserGroupsFragment2015$22$2(UserGroupsFragment2015$22 o) {
        this.outer = o;
    }
    @Override
    public void run() {
        // A new visitor turns the header badge on.
        outer.fragment.headerLayout.setVipBadge(true);
    }
}
