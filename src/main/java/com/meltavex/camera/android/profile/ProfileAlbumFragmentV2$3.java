/*
 * Shows the empty view's timed message. showEmptyView posts it, and so does the error handler for
 * codes other than 200 or 20006.
 */
package com.meltavex.camera.android.profile;

class ProfileAlbumFragmentV2$3 implements Runnable {
    private ProfileAlbumFragmentV2 fragment;

    ProfileAlbumFragmentV2$3(ProfileAlbumFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.emptyErrorView.showTimedMessage();
    }
}
