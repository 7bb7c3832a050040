/*
 * Runnable posted to the application handler; it makes the owning ProfileViewStubUtils render its
 * updated medal list.
 */
package com.meltavex.camera.android.profile;

class ProfileViewStubUtils$3$1 implements Runnable {
    private ProfileViewStubUtils$3 parent;

    ProfileViewStubUtils$3$1(ProfileViewStubUtils$3 profileViewStubUtils$3) {
        parent = profileViewStubUtils$3;
    }

    public void run() {
        parent.owner.showHonors();
    }
}
