/*
 * Choice listener that stores a new permission in selection[0], based on the tapped item and the
 * photo's currentPermission. It does not dismiss the dialog.
 */
package com.meltavex.camera.android.photo;

import android.content.DialogInterface;

class RenrenPhotoActivity$26 implements DialogInterface.OnClickListener {
    private RenrenPhotoActivity act;
    private int currentPermission;
    private int[] selection;

    RenrenPhotoActivity$26(RenrenPhotoActivity activity, int currentPermission, int[] selection) {
        this.currentPermission = currentPermission;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // toggle between the chosen permission and the default 0
        if (i == 0) {
            // Item 0 toggles between 99 and 0: a current 99 selects 0, and any other value selects
            // 99.
            if (this.currentPermission == 99) {
                this.selection[0] = 0;
            } else {
                this.selection[0] = 99;
            }
        } else if (this.currentPermission == -1) {
            // Any other item toggles between -1 and 0: a current -1 selects 0, and anything else,
            // such as 99, selects -1.
            this.selection[0] = 0;
        } else {
            this.selection[0] = -1;
        }
    }
}
