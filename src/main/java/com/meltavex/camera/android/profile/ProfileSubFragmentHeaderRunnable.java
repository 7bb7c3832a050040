/*
 * Posted after a profile response is parsed, and pushes the fragment's current profileModel into
 * the header layout when it runs.
 */
package com.meltavex.camera.android.profile;

class ProfileSubFragmentHeaderRunnable implements Runnable {
    private ProfileSubFragmentProfileResponse outer;

    ProfileSubFragmentHeaderRunnable(ProfileSubFragmentProfileResponse profileResponse) {
        outer = profileResponse;
    }

    @Override
    public void run() {
        outer.fragment.headerLayout.setProfile(outer.fragment.profileModel);
    }
}
