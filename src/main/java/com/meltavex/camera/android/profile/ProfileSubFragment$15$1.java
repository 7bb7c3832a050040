/*
 * Hides the header content after the profile request fails (8 is the value of View.GONE); a null
 * headerLayout is skipped.
 */
package com.meltavex.camera.android.profile;

class ProfileSubFragment$15$1 implements Runnable {
    private ProfileSubFragment$15 owner;

    ProfileSubFragment$15$1(ProfileSubFragment$15 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.fragment.headerLayout != null) {
            this.owner.fragment.headerLayout.setContentVisibility(8);
        }
    }
}
