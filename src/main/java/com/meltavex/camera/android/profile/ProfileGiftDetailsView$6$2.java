/*
 * Runs on the UI thread once a GIF finishes loading and puts the drawable on the view, set to loop
 * 100 times.
 */
package com.meltavex.camera.android.profile;

import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

import pl.droidsonroids.gif.GifDrawable;

class ProfileGiftDetailsView$6$2 implements Runnable {
    private ProfileGiftDetailsView$6 owner;
    private Drawable drawable;
    private RecyclingImageView imageView;

    ProfileGiftDetailsView$6$2(ProfileGiftDetailsView$6 loadingListener, Drawable drawable, RecyclingImageView imageView) {
        this.drawable = drawable;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // Only a GifDrawable is applied; any other drawable type leaves the view as the loader
        // left it.
        if (this.drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) this.drawable;
            gifDrawable.setLoopCount(100);
            gifDrawable.addAnimationListener(new ProfileGiftDetailsView$6$2$1(this));
            this.imageView.setImageDrawable(gifDrawable);
        }
    }
}
