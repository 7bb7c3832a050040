/*
 * Placeholder drawable that shows the loading bitmap and ties an ImageView to the task fetching
 * its real image. UploadImageLoader finds a view's current task through this drawable. The task is
 * held weakly, so getBitmapWorkerTask returns null once the task has been collected.
 */
package com.meltavex.camera.android.publisher.photo;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class UploadImageLoader$AsyncDrawable extends BitmapDrawable {
    private final WeakReference<UploadImageLoader$BitmapWorkerTask> taskReference;

    public UploadImageLoader$AsyncDrawable(Resources res, Bitmap bitmap, UploadImageLoader$BitmapWorkerTask bitmapWorkerTask) {
        super(res, bitmap);
        this.taskReference = new WeakReference<>(bitmapWorkerTask);
    }

    public final UploadImageLoader$BitmapWorkerTask getBitmapWorkerTask() {
        return this.taskReference.get();
    }
}
