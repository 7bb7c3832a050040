/*
 * OK-button handler for a RenrenConceptDialog: it stores the dialog's input text as the holder's
 * albumId, calls loadPhotos and dismisses the dialog.
 */
package com.meltavex.camera.android.photo;

import android.view.View;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

class PhotosNew$4$1 implements View.OnClickListener {
    private PhotosNew$4 handler;
    private RenrenConceptDialog renrenConceptDialog;

    PhotosNew$4$1(PhotosNew$4 photosNew$4, RenrenConceptDialog renrenConceptDialog) {
        this.handler = photosNew$4;
        this.renrenConceptDialog = renrenConceptDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String text = this.renrenConceptDialog.getInputText();
        // A null input returns early, leaving the dialog open and albumId unchanged.
        if (text == null) {
            return;
        }
        this.handler.activity.picsDataHolder.albumId = text;
        this.handler.activity.loadPhotos();
        this.renrenConceptDialog.dismiss();
    }
}
