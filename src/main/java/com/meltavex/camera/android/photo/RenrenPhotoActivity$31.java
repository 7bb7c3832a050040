/*
 * Forwards a draft saved by the mini publisher to saveCommentDraft, tagged with the photo position
 * fixed when this listener was built.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class RenrenPhotoActivity$31 implements MiniPublisherMode.onSaveModeListener {
    private RenrenPhotoActivity activity;
    private int              position;

    RenrenPhotoActivity$31(final RenrenPhotoActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onSaveMode(final String draft) {
        this.activity.saveCommentDraft(draft, this.position);
    }
}
