/*
 * Click listener that opens the photo set of its owning feed item through the image helper,
 * passing false as the second argument.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.view.View;

import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;

final class NewsfeedUserPhotoPublicMore$4 implements View.OnClickListener {
    /**
     * The item is read from the owner at click time, so the owner's item at that moment is the one
     * opened.
     */
    private NewsfeedUserPhotoPublicMore owner;

    NewsfeedUserPhotoPublicMore$4(NewsfeedUserPhotoPublicMore owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
        NewsfeedImageHelper.getInstance();
        // Registered under ACTION_FORWARD in onInitExtra. It opens this item's photos.
        NewsfeedImageHelper.openPhotos(owner.newsfeedItem, false);
    }
}
