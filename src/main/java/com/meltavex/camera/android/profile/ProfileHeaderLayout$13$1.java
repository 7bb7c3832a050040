/*
 * Image loading listener for the header avatar. It shows the default head drawable when loading
 * starts and when loading fails, and on completion leaves the handling to the base listener.
 */
package com.meltavex.camera.android.profile;

import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

class ProfileHeaderLayout$13$1 extends BaseImageLoadingListener {
    private ProfileHeaderLayout$13 outer;

    ProfileHeaderLayout$13$1(ProfileHeaderLayout$13 headImageTask) {}

    @Override
    public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean isDelay) {
        super.onLoadingComplete(imageUri, view, options, drawable, isDelay);
    }
    
    @Override
    public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason reason) {
        // A failed load falls back to the same default head that the loader options set as
        // stubImage and imageOnFail.
        view.setImageResource(R.drawable.profile_default_head);
    }
    
    @Override
    public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
        view.setImageResource(R.drawable.profile_default_head);
    }
}
