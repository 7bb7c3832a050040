/*
 * Task that tears down the full-screen photo view. It hides the shade, clears and resets
 * photoImage before hiding it, and then sets the application's shared bitmap to null.
 */
package com.meltavex.camera.android.photo;

import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;

class RenrenPhotoActivity$39 implements Runnable {
    private RenrenApplication   application;
    private RenrenPhotoActivity activity;

    RenrenPhotoActivity$39(final RenrenPhotoActivity activity, final RenrenApplication application) {
        this.activity = activity;
        this.application = application;
    }

    @Override
    public void run() {
        this.activity.shadeView.setVisibility(View.GONE);
        // The drawable is cleared before setBitmap(null), so the view holds no drawable when the
        // application's bitmap is cleared.
        this.activity.photoImage.setImageDrawable(null);
        this.activity.photoImage.reset();
        this.activity.photoImage.setVisibility(View.GONE);
        this.application.setBitmap(null);
    }
}
