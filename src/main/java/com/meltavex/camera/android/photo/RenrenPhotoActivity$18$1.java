/*
 * Positive-button handler of the error dialog; pressing it closes the photo activity.
 */
package com.meltavex.camera.android.photo;

import android.view.View;

class RenrenPhotoActivity$18$1 implements View.OnClickListener {
    private RenrenPhotoActivity$18 task;

    RenrenPhotoActivity$18$1(RenrenPhotoActivity$18 renrenPhotoActivity$18) {
        this.task = renrenPhotoActivity$18;
    }

    @Override
    public void onClick(View view) {
        this.task.activity.finish();
    }
}
