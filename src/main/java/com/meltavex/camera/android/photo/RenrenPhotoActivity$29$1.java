/*
 * Runnable that RenrenPhotoActivity$29 posts to the UI thread to end the activity through
 * finishWithResult when createFeedAlbum returns 0.
 */
package com.meltavex.camera.android.photo;

class RenrenPhotoActivity$29$1 implements Runnable {
    private RenrenPhotoActivity$29 parent;

    RenrenPhotoActivity$29$1(RenrenPhotoActivity$29 renrenPhotoActivity$29) {
        this.parent = renrenPhotoActivity$29;
    }

    @Override
    public void run() {
        this.parent.act.finishWithResult();
    }
}
