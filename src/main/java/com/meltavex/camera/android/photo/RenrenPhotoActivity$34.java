/*
 * Passes the mini publisher's request to open comments straight to the activity's gotoComment; it
 * keeps no state of its own.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class RenrenPhotoActivity$34 implements MiniPublisherMode.onGotoCommentListener {
    private RenrenPhotoActivity activity;

    RenrenPhotoActivity$34(final RenrenPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGotoComment() {
        this.activity.gotoComment();
    }
}
