/*
 * Image loading listener for wall cells. It shows the placeholder drawable while a photo URL is
 * loading and again if loading fails, and leaves a successful load to the base listener.
 */
package com.meltavex.camera.android.profile;

import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

class ProfilePhotoWallUtil$ProfilePhotoWallAdapter$1 extends BaseImageLoadingListener {
    private ProfilePhotoWallUtil$ProfilePhotoWallAdapter adapter;

    /**
     * The adapter argument is not stored; the callbacks act only on the image view they are given.
     */
    ProfilePhotoWallUtil$ProfilePhotoWallAdapter$1(ProfilePhotoWallUtil$ProfilePhotoWallAdapter adapter) {
    }

    @Override
    public void onLoadingStarted(String imageUri, RecyclingImageView imageView, LoadOptions options) {
        // Covers the cell until the download finishes, so a reused cell view does not keep showing
        // its earlier image.
        imageView.setImageResource(R.drawable.photo_wall_placeholder_image);
    }

    @Override
    public void onLoadingFailed(String s, RecyclingImageView view, LoadOptions options, FailReason failReason) {
        view.setImageResource(R.drawable.photo_wall_placeholder_image);
    }

    @Override
    public void onLoadingComplete(String i, RecyclingImageView view, LoadOptions o, Drawable d, boolean isCacheImage) {
        super.onLoadingComplete(i, view, o, d, isCacheImage);
    }
}
