/*
 * Item listener for the privacy dialog. It turns a list position into a privacy level and writes
 * it to choice[0], which the confirm listener later sends.
 */
package com.meltavex.camera.android.photo;

import android.content.DialogInterface;

class PhotosNew$17$3
implements DialogInterface.OnClickListener {
    private int[] choice;
    private PhotosNew$17 owner;
    private int initialValue;

    PhotosNew$17$3(PhotosNew$17 owner, int initialValue, int[] choice) {
        this.initialValue = initialValue;
        this.choice = choice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Levels keep the order 99, 0, -1, and the current level is left out of the two-item
        // lists. Example: with current 0, position 0 stores 99 and position 1 stores -1; with
        // current 99, position 0 stores 0 and position 1 stores -1.
        if (this.initialValue == 99 || this.initialValue == 0 || this.initialValue == -1) {
            if (which == 0) {
                if (this.initialValue == 99) {
                    this.choice[0] = 0;
                } else {
                    this.choice[0] = 99;
                }
            } else if (this.initialValue == -1) {
                this.choice[0] = 0;
            } else {
                this.choice[0] = -1;
            }
        } else {
            // slot 0 holds the picked level, so the first item maps to 99 directly
            this.choice[0] = which == 0 ? 99 : this.choice[which];
        }
    }

}
