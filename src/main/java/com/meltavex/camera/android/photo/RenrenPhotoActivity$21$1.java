/*
 * Hides the guide layout (visibility 8, View.GONE) when run, so it can be posted to dismiss the
 * guide later.
 */
package com.meltavex.camera.android.photo;

class RenrenPhotoActivity$21$1 implements Runnable {
    private RenrenPhotoActivity$21 parent;

    RenrenPhotoActivity$21$1(RenrenPhotoActivity$21 renrenPhotoActivity$21) {
        this.parent = renrenPhotoActivity$21;
    }

    @Override
    public void run() {
        this.parent.activity.guideLayout.setVisibility(8);
    }
}
