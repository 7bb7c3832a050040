/*
 * Placeholder bitmap drawable that an image view shows while its picture loads, holding a weak
 * link back to the loading task so the view can later be matched to that task.
 */
package com.meltavex.camera.android.gallery;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class ImageWorker$AsyncDrawable extends BitmapDrawable
{
    private final WeakReference<ImageWorker$BitmapWorkerTask> taskReference;

    public ImageWorker$AsyncDrawable(Resources res, Bitmap bitmap, ImageWorker$BitmapWorkerTask bitmapWorkerTask)
    {
        super(res, bitmap);
        taskReference = new WeakReference<ImageWorker$BitmapWorkerTask>(bitmapWorkerTask);
    }

    public final ImageWorker$BitmapWorkerTask getBitmapWorkerTask()
    {
        return taskReference.get();
    }
}
