/*
 * Runnable that moves the grid's selection to the photo whose id equals picsDataHolder.startTime.
 */
package com.meltavex.camera.android.photo;

class PhotosNew$20 implements Runnable {
    
    private PhotosNew host;

    PhotosNew$20(PhotosNew host) {
        this.host = host;
    }

    @Override
    public void run() {
        // A startTime of 0 or less, or a missing id list, means nothing to select. Example: ids
        // [5, 9, 12] with startTime 9 select position 1.
        if (this.host.picsDataHolder.startTime <= 0 || this.host.picsDataHolder.pids == null) {
            return;
        }
        for (int i = 0; i < this.host.picsDataHolder.pids.size(); ++i) {
            if (this.host.picsDataHolder.pids.get(i).longValue() != this.host.picsDataHolder.startTime) continue;
            // In touch mode, requestFocus alone may not take focus, so requestFocusFromTouch is
            // used there before setting the selection.
            if (this.host.photoGridView.isInTouchMode()) {
                this.host.photoGridView.requestFocusFromTouch();
            } else {
                this.host.photoGridView.requestFocus();
            }
            this.host.photoGridView.setSelection(i);
            return;
        }
    }
    
}
