/*
 * Click listener for the error dialog's positive button; clicking it finishes the host activity,
 * reached through owner.owner.host.
 */
package com.meltavex.camera.android.photo;

import android.view.View;

class PhotosNew$10$3$1 implements View.OnClickListener {
    private PhotosNew$10$3 owner;
    
    PhotosNew$10$3$1(PhotosNew$10$3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.owner.host.finish();
    }
}
