/*
 * Last step of the photo order reply chain; it tells the wall's adapter to redraw its cells after
 * the server accepts the new order.
 */
package com.meltavex.camera.android.profile;

class ProfilePhotoWallUtil$ProfilePhotoWallAdapter$6$1$1 implements Runnable {
    private ProfilePhotoWallUtil$ProfilePhotoWallAdapter$6$1 postTask;

    ProfilePhotoWallUtil$ProfilePhotoWallAdapter$6$1$1(ProfilePhotoWallUtil$ProfilePhotoWallAdapter$6$1 postTask) {
        this.postTask = postTask;
    }

    @Override
    public final void run() {
        this.postTask.orderResponse.adapter.util.photoAdapter.notifyDataSetChanged();
    }
}
