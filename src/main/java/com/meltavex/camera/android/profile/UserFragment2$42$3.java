package com.meltavex.camera.android.profile;

/**
 * Ends the profile refresh on the UI thread, after the result's runnable, for both results.
 */
class UserFragment2$42$3 implements Runnable {
    private UserFragment2$42 outer;

    UserFragment2$42$3(UserFragment2$42 userFragment2$42) {
        this.outer = userFragment2$42;
    }

    @Override
    public void run() {
        if (this.outer.fragment.coverListView != null) {
            this.outer.fragment.coverListView.cancelRefreshAnimation();
        }
        this.outer.fragment.isRefreshing = false;
    }
}
