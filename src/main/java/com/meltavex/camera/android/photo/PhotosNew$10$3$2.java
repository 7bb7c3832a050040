/*
 * Dismiss listener for the error dialog that finishes the host activity whenever the dialog
 * closes.
 */
package com.meltavex.camera.android.photo;

import android.content.DialogInterface;

class PhotosNew$10$3$2 implements DialogInterface.OnDismissListener {
    private PhotosNew$10$3 owner;
    
    PhotosNew$10$3$2(PhotosNew$10$3 owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Skips finish when the activity is already finishing, for example after the positive
        // button has already finished it.
        if (!this.owner.owner.host.isFinishing()) {
            this.owner.owner.host.finish();
        }
    }
}
