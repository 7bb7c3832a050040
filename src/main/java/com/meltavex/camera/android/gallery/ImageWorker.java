/*
 * Binds gallery items to grid image views, either showing a cached drawable at once or starting a
 * task that decodes a thumbnail or scaled image. While a task runs, the view shows a placeholder
 * drawable pointing back to that task. This lets a later bind cancel or keep the task, and lets
 * the task confirm it still owns the view. Shown images get a matrix built from their EXIF
 * orientation, and a video overlay layout is shown or hidden per item. setPauseWork and
 * setExitTasksEarly set state that pending tasks read around mPauseWorkLock.
 */
package com.meltavex.camera.android.gallery;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.io.IOException;

public class ImageWorker
{
    private static final String TAG = "ImageWorker";

    private static final int DEFAULT_SIZE = 200;

    /**
     * Starts at 100 (200 shifted right by one) and is raised in the constructor to a third of the
     * screen width.
     */
    private int mThumbnailSize = DEFAULT_SIZE >> 1;

    /**
     * Passed to getThumbnail as its thumbnail kind argument; MediaStore defines 1 as MINI_KIND and
     * 3 as MICRO_KIND.
     */
    private int mSampleSize;

    private boolean mEnabled;

    /**
     * Read by pending tasks without the lock; when true they skip decoding and discard results.
     */
    boolean mExitTasksEarly = false;

    /**
     * Written under mPauseWorkLock by setPauseWork; tasks wait on that lock while it is true.
     */
    public boolean mPauseWork = false;

    final Object mPauseWorkLock = new Object();

    BaseActivity mActivity;

    Resources mResources;

    Bitmap loadingBitmap;

    protected ImageWorker(BaseActivity activity)
    {
        mActivity = activity;
        mResources = mActivity.getResources();

        // Portrait screens at most 480 wide and 800 high get the smaller MICRO_KIND thumbnails.
        if ((Variables.screenHeightForPortrait <= 800)
                && (Variables.screenWidthForPortrait <= 480))
        {
            mSampleSize = 3;
        }
        else
        {
            mSampleSize = 1;
        }

        // Width of one cell in a three-column grid. For example, a 720-pixel width with
        // densityToPx(4) returning 8 gives (720 - 8) / 3 = 237, which beats the floor of 100.
        mThumbnailSize = Math.max(mThumbnailSize,
                (Variables.screenWidthForPortrait - Methods.densityToPx(4)) / 3);

        loadingBitmap = BitmapFactory.decodeResource(mResources, R.drawable.gallery_loading_pic_bg);
    }

    /**
     * When isThumbnail is set, tries the MediaStore thumbnail for the item id first. It falls back
     * to a video frame or a scaled file decode when that yields null or isThumbnail is false. Any
     * exception or OutOfMemoryError is logged, shows the out-of-memory toast, and yields null.
     */
    Bitmap decodeItemBitmap(GalleryItem item, boolean isThumbnail)
    {
        Bitmap bitmap = null;
        if (isThumbnail)
        {
            try
            {
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(RenrenApplication.getContext()
                        .getContentResolver(), item.getId(), mSampleSize, null);

            }
            catch (Exception e)
            {
                e.printStackTrace();
                Methods.printStackToLog(e);
                Methods.showToast(
                        RenrenApplication.getContext().getString(R.string.img_text_out_of_memory_tip),
                        false);
                // A failed thumbnail lookup returns null at once rather than trying the file
                // decode.
                return bitmap;
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();
                Methods.printStackToLog(e);
                Methods.showToast(
                        RenrenApplication.getContext().getString(R.string.img_text_out_of_memory_tip),
                        false);
                return bitmap;
            }
        }
        try
        {
            Methods.log("isThumbnail=" + isThumbnail);
            if (bitmap == null)
            {
                if (item.isVideo())
                {
                    // Video files get a frame from ThumbnailUtils; images are decoded scaled
                    // toward mThumbnailSize on both sides.
                    bitmap = ThumbnailUtils.createVideoThumbnail(item.getPath(),
                            MediaStore.Video.Thumbnails.MINI_KIND);
                }
                else
                {

                    bitmap = ImageUtil.decodeScaledBitmap(item.getPath(), mThumbnailSize, mThumbnailSize);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Methods.printStackToLog(e);
            Methods.showToast(
                    RenrenApplication.getContext().getString(R.string.img_text_out_of_memory_tip),
                    false);
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
            Methods.printStackToLog(e);
            Methods.showToast(
                    RenrenApplication.getContext().getString(R.string.img_text_out_of_memory_tip),
                    false);
        }
        return bitmap;
    }

    /**
     * Returns the task behind the view's placeholder. Returns null for a null view, a view showing
     * any other drawable, or a task no longer reachable.
     */
    static ImageWorker$BitmapWorkerTask getBitmapWorkerTask(ImageView imageView)
    {
        if (imageView != null)
        {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof ImageWorker$AsyncDrawable)
            {
                final ImageWorker$AsyncDrawable asyncDrawable = (ImageWorker$AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }

        return null;
    }

    static void logViewState(ImageView imageView, String entry)
    {
        if (imageView != null)
        {
            imageView.getId();
        }
    }

    /**
     * Returns false when the view already has a task for an equal item, keeping that task. A task
     * for a different item, or one that has not yet recorded its item, is cancelled and true is
     * returned. A view with no pending task always needs a load.
     */
    private static boolean needsReload(GalleryItem item, ImageView imageView)
    {
        boolean reload = true;
        final ImageWorker$BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null)
        {
            if (bitmapWorkerTask.item == null || !(bitmapWorkerTask.item.equals(item)))
            {
                bitmapWorkerTask.cancel(true);
            }
            else
            {
                reload = false;
            }
        }
        return reload;
    }

    /**
     * Resets to CENTER_CROP with no matrix, then switches to MATRIX only for a non-identity EXIF
     * matrix, so a reused view never keeps the previous image's transform. The loading bitmap
     * becomes the background behind the image, and the overlay is shown only for videos.
     */
    void setImageDrawableWithMatrix(ImageView imageView, RelativeLayout layout,
            BitmapDrawable drawable, GalleryItem item)
    {
        Matrix matrix = createExifMatrix(item.getPath(), drawable.getBitmap());

        imageView.setImageMatrix(null);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundDrawable(new BitmapDrawable(mResources, loadingBitmap));

        if (matrix != null && !matrix.isIdentity())
        {
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setImageMatrix(matrix);
        }
        if (item.isVideo())
        {
            layout.setVisibility(View.VISIBLE);
        }
        else
        {
            layout.setVisibility(View.GONE);
        }
        imageView.setImageDrawable(drawable);
    }

    /**
     * Scales the bitmap so its shorter side fills one grid cell, then applies the EXIF orientation
     * around the cell centre. Returns null for an empty path or null bitmap. It also returns null
     * for unreadable EXIF, normal or missing orientation, and ORIENTATION_TRANSVERSE, which leaves
     * callers on CENTER_CROP.
     */
    static Matrix createExifMatrix(String path, Bitmap bitmap)
    {
        if (TextUtils.isEmpty(path) || bitmap == null)
        {
            return null;
        }
        Matrix matrix = null;
        try
        {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

            int destMax = ((Variables.screenWidthForPortrait - Methods.densityToPx(4)) / 3);
            int cx = destMax >> 1;
            int cy = destMax >> 1;

            // scale that fits the shorter side of the bitmap into a grid cell
            float scale;
            // Both sides carry destMax, so this tests width > height. For example, a 400 x 300
            // bitmap in a 237 cell gives scale 237 / 300 = 0.79, drawing it at 316 x 237.
            if (bitmap.getWidth() * destMax > destMax * bitmap.getHeight())
            {
                scale = destMax / (float) bitmap.getHeight();
            }
            else
            {
                scale = destMax / (float) bitmap.getWidth();
            }

            switch (orientation)
            {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix = new Matrix();
                    matrix.setScale(-scale, scale);
                    // The negative x scale places the image at negative x; shifting by destMax
                    // brings its right edge to the cell's right edge.
                    matrix.postTranslate(destMax, 0);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    matrix.postRotate(180, cx, cy);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix = new Matrix();
                    matrix.setScale(scale, -scale);
                    matrix.postTranslate(0, destMax);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix = new Matrix();
                    matrix.setScale(-scale, -scale);
                    matrix.postTranslate(destMax, destMax);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    matrix.postRotate(90, cx, cy);
                    // cx equals cy, so cy - cx and cx - cy are both 0 here.
                    matrix.postTranslate(cy - cx, cx - cy);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    matrix.postRotate(270, cx, cy);
                    matrix.postTranslate(cy - cx, cx - cy);
                    break;
                default:
                    matrix = null;
                    break;
            }
        }
        catch (IOException exif)
        {
            exif.printStackTrace();
            Methods.printStackToLog(exif);
        }

        return matrix;
    }

    /**
     * Does nothing for a null item or view. A cached drawable for the item path is shown directly
     * with its EXIF matrix. Otherwise a placeholder linked to a new task is set, unless the view
     * already has a task for the same item.
     */
    public final void displayImage(GalleryItem item, ImageView imageView, RelativeLayout layout,
            boolean isThumbnail)
    {
        if (item == null)
        {
            return;
        }
        if (imageView == null)
        {
            return;
        }

        Drawable drawable = RecyclingImageLoader.getFromMemoryCache(item.getPath());
        if (drawable != null)
        {
            if (imageView.getDrawable() == drawable)
            {
                // already set, only update the video overlay
                if (item.isVideo())
                {
                    layout.setVisibility(View.VISIBLE);
                }
                else
                {
                    layout.setVisibility(View.GONE);
                }
                return;
            }
            Matrix matrix = null;
            if (drawable instanceof BitmapDrawable)
            {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                matrix = createExifMatrix(item.getPath(), bitmap);
            }

            if (matrix != null && !matrix.isIdentity())
            {
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                imageView.setImageMatrix(matrix);
            }
            else
            {
                imageView.setImageMatrix(null);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageView.setImageDrawable(drawable);

            if (item.isVideo())
            {
                layout.setVisibility(View.VISIBLE);
            }
            else
            {
                layout.setVisibility(View.GONE);
            }
        }
        else
        {
            final boolean execute = needsReload(item, imageView);

            if (execute)
            {
                final ImageWorker$BitmapWorkerTask task = new ImageWorker$BitmapWorkerTask(this, imageView);

                // Show a placeholder drawable that keeps track of the
                // background work
                final ImageWorker$AsyncDrawable asyncDrawable = new ImageWorker$AsyncDrawable(mResources, loadingBitmap,
                        task);

                imageView.setImageMatrix(null);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The placeholder must be on the view before the task runs, since the task treats
                // the view as its own only while this drawable is set. The task arguments follow
                // the item, layout, flag order that decodeInBackground reads.
                imageView.setImageDrawable(asyncDrawable);

                // Run the task
                task.executeOnExecutor(AsyncTask.DEFAULT_EXECUTOR, item, layout, isThumbnail);

            }
        }
    }

    /**
     * Unpausing wakes every task waiting on the lock so each re-checks its state. Pausing only
     * sets the flag, so tasks already past the wait keep decoding.
     */
    public final void setPauseWork(boolean pauseWork)
    {
        synchronized (mPauseWorkLock)
        {
            mPauseWork = pauseWork;
            if (!mPauseWork)
            {
                mPauseWorkLock.notifyAll();
            }
        }
    }

    /**
     * Also unpauses, releasing tasks blocked in the pause loop; with exitTasksEarly true they then
     * leave without decoding and drop their results.
     */
    public final void setExitTasksEarly(boolean exitTasksEarly)
    {
        mExitTasksEarly = exitTasksEarly;
        setPauseWork(false);
    }
}
