/*
 * Posted to the UI thread when the GIF load fails; it hides the image view that the loader passed
 * to the failure callback.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

class ProfileGiftDetailsView$6$1 implements Runnable {
    private ProfileGiftDetailsView$6 owner;
    private RecyclingImageView imageView;

    ProfileGiftDetailsView$6$1(ProfileGiftDetailsView$6 loadingListener, RecyclingImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void run() {
        this.imageView.setVisibility(View.GONE);
    }
}
