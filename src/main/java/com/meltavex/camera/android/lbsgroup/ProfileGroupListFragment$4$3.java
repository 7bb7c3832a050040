/*
 * UI-thread step for a response that is not a JSON object; like the error case, it restores the
 * default icon and ends refreshing without touching the list.
 */
package com.meltavex.camera.android.lbsgroup;

class ProfileGroupListFragment$4$3 implements Runnable {
    private ProfileGroupListFragment$4 responseHandler;

    ProfileGroupListFragment$4$3(ProfileGroupListFragment$4 profileGroupListFragment$4) {
        this.responseHandler = profileGroupListFragment$4;
    }

    @Override
    public void run() {
        responseHandler.fragment.showDefaultIcon();
        responseHandler.fragment.mListView.refreshComplete();
    }
}
