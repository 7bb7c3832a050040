/*
 * Middle step of the order reply chain. It does no work itself and posts the redraw runnable to
 * the application handler again, so the redraw runs in a later pass.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.base.RenrenApplication;

class ProfilePhotoWallUtil$ProfilePhotoWallAdapter$6$1 implements Runnable {
    final ProfilePhotoWallUtil$ProfilePhotoWallAdapter$6 orderResponse;

    ProfilePhotoWallUtil$ProfilePhotoWallAdapter$6$1(ProfilePhotoWallUtil$ProfilePhotoWallAdapter$6 orderResponse) {
        this.orderResponse = orderResponse;
    }

    @Override
    public final void run() {
        RenrenApplication.getApplicationHandler().post(new ProfilePhotoWallUtil$ProfilePhotoWallAdapter$6$1$1(this));
    }
}
