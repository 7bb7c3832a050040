/*
 * Image-loading callbacks for the medal icons. Each icon shows the default head drawable as soon
 * as loading starts and again if loading fails. On success the handling is left to the base
 * listener, which is expected to show the loaded drawable. A new instance is made for every icon
 * load in showHonors.
 */
package com.meltavex.camera.android.profile;

import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

class ProfileViewStubUtils$2 extends BaseImageLoadingListener {
    private ProfileViewStubUtils owner;

    ProfileViewStubUtils$2(ProfileViewStubUtils profileViewStubUtils) {
      
    }

    @Override
    public void onLoadingComplete(String imageURI, RecyclingImageView iv, LoadOptions options, Drawable drawable,
            boolean isFromCache) {
        super.onLoadingComplete(imageURI, iv, options, drawable, isFromCache);
    }

    @Override
    public void onLoadingFailed(String imageURI, RecyclingImageView iv, LoadOptions options, FailReason failReason) {
        // A failed load keeps the placeholder in place, so the slot never shows a broken image.
        iv.setImageResource(R.drawable.common_default_head);
    }

    @Override
    public void onLoadingStarted(String imageURI, RecyclingImageView iv, LoadOptions options) {
        iv.setImageResource(R.drawable.common_default_head);
    }
}
