/*
 * Runs on the UI thread and sets the category label back to the dialog title after the chooser is
 * cancelled.
 */
package com.meltavex.camera.android.lbs;

class CheckInNewFragment$3$1 implements Runnable {
    private CheckInNewFragment$3 parent;

    CheckInNewFragment$3$1(CheckInNewFragment$3 checkInNewFragment$3) {
        this.parent = checkInNewFragment$3;
    }

    @Override
    public void run() {
        this.parent.fragment.poiTypeText.setText(this.parent.fragment.dialogTitle);
    }
}
