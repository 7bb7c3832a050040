/*
 * Hands the unmodified source bitmap to the listener when there is neither fine tuning nor a
 * usable filtered bitmap. originBitmap is read at run time, so a source replaced meanwhile is the
 * one delivered.
 */
package com.meltavex.camera.android.publisher.photo;

class PhotoToolsParamsComponent$ProcessThread$3 implements Runnable {
    private PhotoToolsParamsComponent$ProcessThread thread;

    PhotoToolsParamsComponent$ProcessThread$3(PhotoToolsParamsComponent$ProcessThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (this.thread.component.photoParamsListener != null && this.thread.component.originBitmap != null) {
            this.thread.component.photoParamsListener.onBitmapChanged(this.thread.component.originBitmap);
        }
    }
}
