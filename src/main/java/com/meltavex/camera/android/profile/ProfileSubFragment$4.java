/*
 * Pull-progress listener for the profile list view that forwards each pull to the fragment's
 * refreshListener as onRefresh(true).
 */
package com.meltavex.camera.android.profile;

class ProfileSubFragment$4 implements ProfileListView$UpdateProgressListener {
    private ProfileSubFragment profileFragment;

    ProfileSubFragment$4(ProfileSubFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public final void onPullProgress() {
        // With no refreshListener set, the pull is ignored.
        if (this.profileFragment.refreshListener != null) {
            this.profileFragment.refreshListener.onRefresh(true);
        }
    }
}
