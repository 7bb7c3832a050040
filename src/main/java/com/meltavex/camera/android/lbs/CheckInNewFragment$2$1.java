/*
 * Runs on the UI thread and sets the category label back to the dialog title after the chooser's
 * negative button clears the selection.
 */
package com.meltavex.camera.android.lbs;

class CheckInNewFragment$2$1 implements Runnable {
    private CheckInNewFragment$2 parent;

    CheckInNewFragment$2$1(CheckInNewFragment$2 checkInNewFragment$2) {
        this.parent = checkInNewFragment$2;
    }

    @Override
    public void run() {
        this.parent.fragment.poiTypeText.setText(this.parent.fragment.dialogTitle);
    }
}
