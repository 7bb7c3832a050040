/*
 * Loads one gallery item's bitmap for one image view and applies it only if that view still
 * belongs to this task. The decode step waits while the owning ImageWorker is paused. It skips
 * work when exiting early, cancelled, detached or off screen, and stores the result in the shared
 * memory cache under the item path. The post-execute step hands the drawable to
 * ImageWorker.setImageDrawableWithMatrix, and all pause, exit and activity state comes from the
 * worker passed in.
 */
package com.meltavex.camera.android.gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.drawable.RecyclingBitmapDrawable;

import java.lang.ref.WeakReference;

class ImageWorker$BitmapWorkerTask extends AsyncTask
{
    /**
     * Weak, so a pending task does not keep a recycled or destroyed view reachable.
     */
    private final WeakReference<ImageView> imageViewReference;

    private RelativeLayout layout;

    private ImageWorker worker;

    /**
     * Set when decoding starts. ImageWorker.needsReload compares it with the requested item, and
     * while it is still null a newer request cancels this task.
     */
    GalleryItem item;

    @Override
    protected final Object doInBackground(Object...params)
    {
        return decodeInBackground(params);
    }

    /**
     * Expects params in the order displayImage passes them: the item, the video overlay layout,
     * then the thumbnail flag.
     */
    private BitmapDrawable decodeInBackground(Object[] params)
    {
        RecyclingBitmapDrawable drawable = null;

        item = (GalleryItem) params[0];

        final String dataString = item.getPath();

        layout = (RelativeLayout) params[1];

        final boolean isThumbnail = (Boolean) params[2];

        // Wait here if work is paused and the task is not cancelled
        synchronized (worker.mPauseWorkLock)
        {
            // The loop re-checks after each wake-up, so it exits after setPauseWork(false),
            // setExitTasksEarly, or a cancellation followed by notifyAll. An interrupt only
            // restarts the wait.
            while (worker.mPauseWork && !isCancelled())
            {
                try
                {
                    worker.mPauseWorkLock.wait();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }

        ImageView imageView = getAttachedImageView();
        boolean visible = true;
        // A null attached view means the view now shows another task's placeholder, so nothing is
        // decoded. The view id serves as the list position for the visibility check.
        if (!worker.mExitTasksEarly && imageView!= null && worker.mActivity != null)
        {
            if (worker.mActivity instanceof GalleryActivity)
            {
                visible = ((GalleryActivity) worker.mActivity).isPositionVisible(imageView.getId());
            }
        }
        else
        {
            visible = false;
        }

        Bitmap bitmap = null;
        if (!worker.mExitTasksEarly && !isCancelled() && visible)
        {
            bitmap = worker.decodeItemBitmap(item, isThumbnail);
        }

        if (bitmap != null)
        {
            drawable = new RecyclingBitmapDrawable(worker.mResources, bitmap);
            drawable.setUri(item.getPath());
        }

        ImageWorker.logViewState(getAttachedImageView(), "put into mMemoryCache" + dataString);
        // Keyed by item path, the same key displayImage looks up, so a later bind of this item
        // skips the task.
        RecyclingImageLoader.addToMemoryCache(dataString, drawable);
        return drawable;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        BitmapDrawable drawable = (BitmapDrawable) result;
        // if cancel was called on this task or the "exit early" flag is
        // set then we're done
        if (isCancelled() || worker.mExitTasksEarly)
        {
            drawable = null;
        }

        // The view may have been rebound to another item while decoding; then getAttachedImageView
        // returns null and the result is not shown.
        final ImageView imageView = getAttachedImageView();
        if (drawable != null && imageView != null)
        {
            worker.setImageDrawableWithMatrix(imageView, layout, drawable,item);
        }
    }

    @Override
    protected final void onCancelled(Object result)
    {
        super.onCancelled((BitmapDrawable)result);
        synchronized (worker.mPauseWorkLock)
        {
            // Wakes every task blocked in the pause loop so each re-checks its own condition; a
            // cancelled one leaves it.
            worker.mPauseWorkLock.notifyAll();
        }
    }

    /**
     * Returns the ImageView associated with this task as long as the
     * ImageView's task still points to this task as well. Returns null
     * otherwise.
     */
    private ImageView getAttachedImageView()
    {
        final ImageView imageView = imageViewReference.get();
        final ImageWorker$BitmapWorkerTask bitmapWorkerTask = ImageWorker.getBitmapWorkerTask(imageView);

        if (this == bitmapWorkerTask)
        {
            return imageView;
        }

        return null;
    }

    public ImageWorker$BitmapWorkerTask(ImageWorker worker, ImageView imageView)
    {
        this.worker = worker;
        imageViewReference = new WeakReference<ImageView>(imageView);
    }
}
