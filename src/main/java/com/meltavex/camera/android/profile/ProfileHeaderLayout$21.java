/*
 * Image loading listener for the guard avatars. It shows the default head drawable while loading
 * starts and on failure, and on completion it sets the loaded drawable itself instead of leaving
 * it to the base listener.
 */
package com.meltavex.camera.android.profile;

import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

class ProfileHeaderLayout$21 extends BaseImageLoadingListener {
    private ProfileHeaderLayout layout;

    ProfileHeaderLayout$21(ProfileHeaderLayout profileHeaderLayout) {}

    @Override
    public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean isDelay) {
        // This replaces the default head that was placed when loading started.
        view.setImageDrawable(drawable);
    }

    @Override
    public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason reason) {
        view.setImageResource(R.drawable.profile_default_head);
    }

    @Override
    public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
        view.setImageResource(R.drawable.profile_default_head);
    }
}
