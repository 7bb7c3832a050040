/*
 * Cancel handler for the album password dialog; declining to enter a password closes the whole
 * photo activity.
 */
package com.meltavex.camera.android.photo;

import android.view.View;

class RenrenPhotoActivity$15$2 implements View.OnClickListener {
    private RenrenPhotoActivity$15 task;

    RenrenPhotoActivity$15$2(RenrenPhotoActivity$15 renrenPhotoActivity$15) {
        this.task = renrenPhotoActivity$15;
    }

    @Override
    public void onClick(View view) {
        this.task.activity.finish();
    }
}
