/*
 * Shows or hides the loading footer on feedListView and profileListView together, keeping them in
 * step; nothing changes while feedListView is null.
 */
package com.meltavex.camera.android.profile;

class ProfileSubFragment$16 implements Runnable {
    private ProfileSubFragment fragment;
    private boolean showFooter;

    ProfileSubFragment$16(ProfileSubFragment fragment, boolean showFooter) {
        this.fragment = fragment;
        this.showFooter = showFooter;
    }

    @Override
    public void run() {
        if (this.fragment.feedListView != null) {
            if (this.showFooter) {
                this.fragment.feedListView.setShowFooter();
                this.fragment.profileListView.setShowFooter();
                return;
            }
            this.fragment.feedListView.setHideFooter();
            this.fragment.profileListView.setHideFooter();
        }
    }
}
