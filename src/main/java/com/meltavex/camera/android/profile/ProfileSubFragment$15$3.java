/*
 * Runs on the application handler after a profile parse. It pushes profileModel into the header;
 * then, only for another user's profile, it creates the photo wall helper for profileModel.uid on
 * first use or refreshes the one already built.
 */
package com.meltavex.camera.android.profile;

class ProfileSubFragment$15$3 implements Runnable {
    private ProfileSubFragment$15 owner;

    ProfileSubFragment$15$3(ProfileSubFragment$15 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.headerLayout.setProfile(this.owner.fragment.profileModel);
        if (!this.owner.fragment.isSelf) {
            if (this.owner.fragment.photoWallUtil == null) {
                this.owner.fragment.photoWallUtil = new ProfilePhotoWallUtil(this.owner.fragment.getHostActivity(), this.owner.fragment.rootView, false, this.owner.fragment.profileModel.uid);
                return;
            }
            this.owner.fragment.photoWallUtil.refresh();
        }
    }
}
