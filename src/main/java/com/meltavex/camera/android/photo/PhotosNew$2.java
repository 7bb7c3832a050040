/*
 * Runnable that plays an animation on the loading bar and sets the bar to GONE; it does nothing
 * when the bar is null.
 */
package com.meltavex.camera.android.photo;

import android.view.animation.AnimationUtils;

class PhotosNew$2 implements Runnable {
    
    private PhotosNew host;

    PhotosNew$2(PhotosNew host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (this.host.loadingBar != null) {
            this.host.loadingBar.startAnimation(AnimationUtils.loadAnimation(this.host, 2131034183));
            this.host.loadingBar.setVisibility(8);
        }
    }
}
