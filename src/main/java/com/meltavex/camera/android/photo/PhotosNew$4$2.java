/*
 * Click handler paired with PhotosNew$4$1 that finishes the activity reached through PhotosNew$4.
 */
package com.meltavex.camera.android.photo;

import android.view.View;

class PhotosNew$4$2 implements View.OnClickListener {
    private PhotosNew$4 handler;

    PhotosNew$4$2(PhotosNew$4 photosNew$4) {
        this.handler = photosNew$4;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.handler.activity.finish();
    }
}
