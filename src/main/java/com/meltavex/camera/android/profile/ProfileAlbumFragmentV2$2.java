/*
 * Hides the fragment's empty/error view. hideEmptyView posts it through runOnUiThread.
 */
package com.meltavex.camera.android.profile;

class ProfileAlbumFragmentV2$2 implements Runnable {
    private ProfileAlbumFragmentV2 fragment;

    ProfileAlbumFragmentV2$2(ProfileAlbumFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.emptyErrorView.hide();
    }
}
