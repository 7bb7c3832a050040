/*
 * Confirm handler for the album password dialog. A non-null entry becomes photoInfo.password, the
 * album photos are loaded again, and the dialog closes.
 */
package com.meltavex.camera.android.photo;

import android.view.View;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

class RenrenPhotoActivity$15$1 implements View.OnClickListener {
    private RenrenPhotoActivity$15 task;
    private RenrenConceptDialog dialog;

    RenrenPhotoActivity$15$1(RenrenPhotoActivity$15 renrenPhotoActivity$15, RenrenConceptDialog renrenConceptDialog) {
        this.task = renrenPhotoActivity$15;
        this.dialog = renrenConceptDialog;
    }

    @Override
    public void onClick(View view) {
        String inputText = this.dialog.getInputText();
        // A null input keeps the dialog open and sends no request.
        if (inputText != null) {
            this.task.activity.photoInfo.password = inputText;
            this.task.activity.loadAlbumPhotos();
            this.dialog.dismiss();
        }
    }
}
