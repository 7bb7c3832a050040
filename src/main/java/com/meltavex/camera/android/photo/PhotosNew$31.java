/*
 * Forwards the mini publisher's go-to-comments action straight to PhotosNew.openComments; it holds
 * no state besides the activity.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class PhotosNew$31 implements MiniPublisherMode.onGotoCommentListener {
    private PhotosNew photosNew;

    PhotosNew$31(PhotosNew photosNew) {
        this.photosNew = photosNew;
    }

    @Override // com.meltavex.camera.android.miniPublisher.MiniPublisherMode.onGotoCommentListener
    public final void onGotoComment() {
        this.photosNew.openComments();
    }
}
