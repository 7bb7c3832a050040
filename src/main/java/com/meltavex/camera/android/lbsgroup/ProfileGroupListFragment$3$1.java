/*
 * Runnable run on the UI thread for the first-resume message; it starts the list's pull-to-refresh
 * animation through the handler's fragment.
 */
package com.meltavex.camera.android.lbsgroup;

class ProfileGroupListFragment$3$1 implements Runnable {
    private ProfileGroupListFragment$3 handler;

    ProfileGroupListFragment$3$1(ProfileGroupListFragment$3 profileGroupListFragment$3) {
        this.handler = profileGroupListFragment$3;
    }

    @Override
    public void run() {
        this.handler.fragment.mListView.startRefreshing();
    }
}
