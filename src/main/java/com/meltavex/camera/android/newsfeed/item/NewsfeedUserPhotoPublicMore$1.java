/*
 * Click listener for the binder's comment button: each click builds a new MiniPublisherMode from
 * fixed arguments and opens the mini publisher on the owning feed event through its static bridge
 * method.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.view.View;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

final class NewsfeedUserPhotoPublicMore$1 implements View.OnClickListener {
    private NewsfeedUserPhotoPublicMore owner;

    NewsfeedUserPhotoPublicMore$1(NewsfeedUserPhotoPublicMore owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
        MiniPublisherMode info = new MiniPublisherMode(
                100, null, -1, -1);
        NewsfeedUserPhotoPublicMore.openMiniPublisher(owner, info, false);
    }
}
