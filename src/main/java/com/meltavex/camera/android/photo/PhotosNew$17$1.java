/*
 * Negative-button listener for the privacy dialog; it only dismisses, so no privacy change is
 * sent.
 */
package com.meltavex.camera.android.photo;

import android.content.DialogInterface;

class PhotosNew$17$1 implements DialogInterface.OnClickListener {
    private PhotosNew$17 owner;

    PhotosNew$17$1(final PhotosNew$17 owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
