/*
 * UI-thread step for a response that fails the error check; it only restores the default icon and
 * ends the refresh, so the current rows stay as they were.
 */
package com.meltavex.camera.android.lbsgroup;

class ProfileGroupListFragment$4$2 implements Runnable {
    private ProfileGroupListFragment$4 responseHandler;

    ProfileGroupListFragment$4$2(ProfileGroupListFragment$4 profileGroupListFragment$4) {
        this.responseHandler = profileGroupListFragment$4;
    }

    @Override
    public void run() {
        responseHandler.fragment.showDefaultIcon();
        responseHandler.fragment.mListView.refreshComplete();
    }
}
