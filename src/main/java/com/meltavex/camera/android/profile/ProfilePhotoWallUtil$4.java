/*
 * Tells the wall's adapter that its list changed; it is posted after placeholder cells are
 * appended.
 */
package com.meltavex.camera.android.profile;

class ProfilePhotoWallUtil$4 implements Runnable {
    private ProfilePhotoWallUtil util;

    ProfilePhotoWallUtil$4(ProfilePhotoWallUtil util) {
        this.util = util;
    }

    @Override
    public void run() {
        this.util.photoAdapter.notifyDataSetChanged();
    }
}
