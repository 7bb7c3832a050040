/*
 * Hands the cached filtered bitmap to the listener when no fine tuning is set. The field is read
 * when this runs, not when it is posted, so a bitmap cleared meanwhile by setOriginBitmap is
 * skipped.
 */
package com.meltavex.camera.android.publisher.photo;

class PhotoToolsParamsComponent$ProcessThread$2 implements Runnable {
    private PhotoToolsParamsComponent$ProcessThread thread;

    PhotoToolsParamsComponent$ProcessThread$2(PhotoToolsParamsComponent$ProcessThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (this.thread.component.photoParamsListener != null && this.thread.component.filteredBitmap != null) {
            this.thread.component.photoParamsListener.onBitmapChanged(this.thread.component.filteredBitmap);
        }
    }
}
