/*
 * Handles a click that leaves the page: a user who edited their own profile saves and returns the
 * emotion model to the caller, and any other case just leaves.
 */
package com.meltavex.camera.android.profile.info;

import android.content.Intent;
import android.view.View;

class ProfileInfoFragment$31 implements View.OnClickListener {
    private ProfileInfoFragment profileInfoFragment;

    ProfileInfoFragment$31(ProfileInfoFragment fragment) {
        this.profileInfoFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.profileInfoFragment.isSelf && this.profileInfoFragment.hasEdited) {
            // Save the edits and hand the emotion model back to the caller
            this.profileInfoFragment.saveUserInfo();
            Intent intent = new Intent();
            intent.putExtra("emotionModel", this.profileInfoFragment.emotionModel);
            // -1 matches Activity.RESULT_OK.
            this.profileInfoFragment.getHostActivity().finishWithResult(-1, intent);
            return;
        }
        // Reached when viewing someone else's profile or when nothing was edited.
        this.profileInfoFragment.getHostActivity().popFragmentOrFinish();
    }
}
