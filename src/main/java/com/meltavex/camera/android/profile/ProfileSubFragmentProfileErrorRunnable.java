/*
 * Posted when the profile request fails. It hides the header layout's content, and skips the call
 * if the header was never created.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

class ProfileSubFragmentProfileErrorRunnable implements Runnable {
    private ProfileSubFragmentProfileResponse outer;

    ProfileSubFragmentProfileErrorRunnable(ProfileSubFragmentProfileResponse profileResponse) {
        outer = profileResponse;
    }

    @Override
    public void run() {
        if (outer.fragment.headerLayout != null) {
            outer.fragment.headerLayout.setContentVisibility(View.GONE);
        }
    }
}
