/*
 * Runnable built from the parent callback and an index, which it keeps in a field.
 */
package com.meltavex.camera.android.profile.oct;

class UserGroupsFragment2015$20$1 implements Runnable{
    private UserGroupsFragment2015$20 outer;
    private int index;

    UserGroupsFragment2015$20$1(UserGroupsFragment2015$20 fragment$20, int idx) {
        this.index = idx;
    }

    @Override
    public void run() {
    }
}
