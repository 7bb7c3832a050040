/*
 * Confirm listener that passes selection[0] and the photo position to
 * RenrenPhotoActivity.changePermission, then dismisses the dialog. selection is an array read at
 * click time, so a value written into selection[0] after this listener is built is the one sent.
 */
package com.meltavex.camera.android.photo;

import android.content.DialogInterface;

class RenrenPhotoActivity$25 implements DialogInterface.OnClickListener {
    private RenrenPhotoActivity act;
    private int[] selection;
    private int position;

    RenrenPhotoActivity$25(RenrenPhotoActivity renrenPhotoActivity, int[] iArr, int i) {
        this.act = renrenPhotoActivity;
        this.selection = iArr;
        this.position = i;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    	RenrenPhotoActivity.changePermission(this.act, this.selection[0], this.position);
        dialogInterface.dismiss();
    }
}
