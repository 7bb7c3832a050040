/*
 * Shows or hides the loading footer of the fragment's list and grid views together, with the
 * choice fixed when the runnable is built.
 */
package com.meltavex.camera.android.profile;

class ProfileSubFragmentFooterRunnable implements Runnable {
    private boolean showFooter;
    private ProfileSubFragment fragment;

    ProfileSubFragmentFooterRunnable(ProfileSubFragment profileSubFragment, boolean z) {
        fragment = profileSubFragment;
        showFooter = z;
    }

    @Override
    public void run() {
        // Does nothing when listView is null. The early return after showing keeps the hide calls
        // from undoing it.
        if (fragment.listView != null) {
            if (showFooter) {
                fragment.listView.setShowFooter();
                fragment.gridListView.setShowFooter();
                return;
            }
            fragment.listView.setHideFooter();
            fragment.gridListView.setHideFooter();
        }
    }
}
