/*
 * Loads one image for one ImageView in the background. doInBackground waits on the loader's
 * pauseLock while the loader is paused, asks the loader to decode the data, and caches the result.
 * onPostExecute passes the result to displayBitmap only if the view still shows this task's
 * placeholder. The view is held weakly, so a pending task does not keep it alive.
 */
package com.meltavex.camera.android.publisher.photo;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.meltavex.camera.android.utils.Methods;

import java.lang.ref.WeakReference;

class UploadImageLoader$BitmapWorkerTask extends AsyncTask<Object, Void, Bitmap> {
    private final WeakReference<ImageView> imageViewReference;
    private UploadImageLoader loader;
    /**
     * Set when background work starts. cancelPotentialWork compares it with newly requested data
     * and sees null until then.
     */
    public Object[] taskParams;

    public UploadImageLoader$BitmapWorkerTask(UploadImageLoader uploadImageLoader, ImageView imageView) {
        this.loader = uploadImageLoader;
        this.imageViewReference = new WeakReference<>(imageView);
    }

    private void finishCancel(Bitmap result) {
        super.onCancelled(result);
        synchronized (this.loader.pauseLock) {
            this.loader.pauseLock.notifyAll();
        }
    }

    @Override
    protected void onCancelled(Bitmap result) {
        // Wakes tasks waiting in loadBitmap, so a cancelled task leaves its wait loop, which
        // checks isCancelled.
        super.onCancelled(result);
        synchronized (this.loader.pauseLock) {
            this.loader.pauseLock.notifyAll();
        }
    }

    /**
     * Returns the view only while its drawable still points to this task, so a view reused for
     * other data is not given this image.
     */
    private ImageView getAttachedImageView() {
        ImageView value = this.imageViewReference.get();
        if (this == UploadImageLoader.getBitmapWorkerTask(value)) {
            return value;
        }
        return null;
    }

    private Bitmap loadBitmap(Object... params) {
        this.taskParams = params;
        Bitmap bitmap = null;
        synchronized (this.loader.pauseLock) {
            // Rechecks the loop conditions after every wake-up. An interrupt is only printed, and
            // the wait resumes until the loader is unpaused or the task is cancelled.
            while (true) {
                if (!this.loader.paused || isCancelled()) {
                    break;
                }
                try {
                    this.loader.pauseLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        getAttachedImageView();
        // Skips decoding if the loader is exiting early or this task was cancelled; the null
        // result is then not cached.
        if (!this.loader.exitTasksEarly && !isCancelled()) {
            bitmap = this.loader.processBitmap(params);
        }
        UploadImageLoader.addBitmapToCache(this.loader.getKey(params), bitmap);
        return bitmap;
    }

    @Override
    protected Bitmap doInBackground(Object[] objects) {
        return loadBitmap(objects);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView imageView = getAttachedImageView();
        // Cancellation or early exit after decoding still keeps the image from being shown, though
        // it is already in the cache.
        if (isCancelled() || this.loader.exitTasksEarly) {
            bitmap = null;
            Methods.log("cancel");
        }
        if (bitmap != null && imageView != null) {
            this.loader.displayBitmap(imageView, bitmap);
        }
    }
}
