/*
 * Task that tells both the main and the header feed adapter to redraw from their current data.
 */
package com.meltavex.camera.android.profile;

class ProfileSubFragment$28 implements Runnable {
    private ProfileSubFragment profileFragment;

    ProfileSubFragment$28(ProfileSubFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void run() {
        // Both adapters are notified with no null check.
        this.profileFragment.feedAdapter.notifyDataSetChanged();
        this.profileFragment.headerFeedAdapter.notifyDataSetChanged();
    }
}
