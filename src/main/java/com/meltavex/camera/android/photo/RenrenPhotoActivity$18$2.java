/*
 * Closes the activity whenever the error dialog is dismissed, by any path.
 */
package com.meltavex.camera.android.photo;

import android.content.DialogInterface;

class RenrenPhotoActivity$18$2 implements DialogInterface.OnDismissListener {
    private RenrenPhotoActivity$18 task;

    RenrenPhotoActivity$18$2(RenrenPhotoActivity$18 renrenPhotoActivity$18) {
        this.task = renrenPhotoActivity$18;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The isFinishing check skips a second finish call when the positive button has already
        // finished the activity.
        if (!this.task.activity.isFinishing()) {
            this.task.activity.finish();
        }
    }
}
