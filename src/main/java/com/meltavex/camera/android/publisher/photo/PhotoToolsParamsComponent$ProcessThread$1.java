/*
 * Delivers a fine-tuned bitmap to the params component's listener. ProcessThread posts it to the
 * application handler, so the callback runs there rather than on the render thread.
 */
package com.meltavex.camera.android.publisher.photo;

import android.graphics.Bitmap;

class PhotoToolsParamsComponent$ProcessThread$1 implements Runnable {
    private PhotoToolsParamsComponent$ProcessThread thread;
    private Bitmap bitmap;

    PhotoToolsParamsComponent$ProcessThread$1(PhotoToolsParamsComponent$ProcessThread thread, Bitmap bitmap) {
        this.thread = thread;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // If no listener is set when this runs, the result is dropped.
        if (this.thread.component.photoParamsListener != null) {
            this.thread.component.photoParamsListener.onBitmapChanged(this.bitmap);
        }
    }
}
