/*
 * Runs on the UI thread after an add-POI reply fails the error check. It only hides the progress
 * overlay if it is showing and leaves the form as the user typed it.
 */
package com.meltavex.camera.android.lbs;

class CheckInNewFragment$6$1$2 implements Runnable {
    private CheckInNewFragment$6$1 parent;

    CheckInNewFragment$6$1$2(CheckInNewFragment$6$1 checkInNewFragment$6$1) {
        this.parent = checkInNewFragment$6$1;
    }

    @Override
    public void run() {
        if (this.parent.response.fragment.isOverlayShowing()) {
            this.parent.response.fragment.hideOverlay();
        }
    }
}
