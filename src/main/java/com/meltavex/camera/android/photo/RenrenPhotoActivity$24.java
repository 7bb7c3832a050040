/*
 * Dialog click listener that only dismisses the dialog, whichever button index is passed.
 */
package com.meltavex.camera.android.photo;

import android.content.DialogInterface;

class RenrenPhotoActivity$24 implements DialogInterface.OnClickListener {
    private RenrenPhotoActivity act;

    RenrenPhotoActivity$24(RenrenPhotoActivity renrenPhotoActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
