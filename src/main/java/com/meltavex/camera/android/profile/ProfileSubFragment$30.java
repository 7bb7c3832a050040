/*
 * Task that redraws the main and header feed adapters, skipped entirely while feedAdapter is null.
 */
package com.meltavex.camera.android.profile;

class ProfileSubFragment$30 implements Runnable {
    private ProfileSubFragment profileFragment;

    ProfileSubFragment$30(ProfileSubFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void run() {
        // Only feedAdapter is checked; headerFeedAdapter is assumed set with it.
        if (this.profileFragment.feedAdapter != null) {
            this.profileFragment.feedAdapter.notifyDataSetChanged();
            this.profileFragment.headerFeedAdapter.notifyDataSetChanged();
        }
    }
}
