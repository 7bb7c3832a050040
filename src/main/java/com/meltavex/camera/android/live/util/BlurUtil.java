/*
 * Loads an image from a URL, blurs it with FastBlur and shows the result on a given view through
 * BitmapRunnable. loadBlurredImage builds a new AutoAttachRecyclingImageView, which this code
 * never attaches, only to drive the loader. The listener's complete and failed callbacks do the
 * work. They fall back to a local resource when there is no bitmap, and to the unblurred bitmap
 * when blurring runs out of memory. The private helpers work out where the content area starts in
 * the window's decor view.
 */
package com.meltavex.camera.android.live.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.ImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

public class BlurUtil {
    Activity mActivity = null;

    public BlurUtil(Activity activity) {
        this.mActivity = activity;
    }

    private void captureContentBitmap() {
        View decorView = this.mActivity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache(true);
        Bitmap drawingCache = decorView.getDrawingCache();
        Rect rect = new Rect();
        this.mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int top = rect.top;
        // top + (getTop() - top) reduces to the content view's own getTop().
        int contentTop = top + (this.mActivity.getWindow().findViewById(android.R.id.content).getTop() - top);
        // The crop keeps the full width from row contentTop down, so a 1920-row cache with
        // contentTop 75 gives a 1845-row bitmap.
        Bitmap.createBitmap(drawingCache, 0, contentTop, drawingCache.getWidth(), drawingCache.getHeight() - contentTop);
    }

    /**
     * Same arithmetic as the crop above: with rect.top 75 and a content getTop() of 75, it returns
     * 75 + 0 = 75.
     */
    private int getContentTop() {
        Rect rect = new Rect();
        this.mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int top = rect.top;
        return top + (this.mActivity.getWindow().findViewById(android.R.id.content).getTop() - top);
    }

    @SuppressLint({"NewApi"})
    public final void loadBlurredImage(String url, final View view) {
        AutoAttachRecyclingImageView autoAttachRecyclingImageView = new AutoAttachRecyclingImageView(this.mActivity);
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.setSize(200, 200);
        loadOptions.imageOnFail = 2130837879;
        // A URL ending in "gif" (case-sensitive) is not passed to the loader; an empty string is
        // passed instead.
        autoAttachRecyclingImageView.loadImage(url.endsWith("gif") ? "" : url, loadOptions, new ImageLoadingListener() {
            @Override
            public final boolean onNeedProgress() {
                return false;
            }

            @Override
            public final void onLoadingComplete(String imageUrl, RecyclingImageView imageView, LoadOptions options, Drawable drawable, boolean flag) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // A BitmapDrawable without a bitmap falls back to the same resource that is set as
                // the loader's failure image.
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(BlurUtil.this.mActivity.getResources(), 2130837879);
                }
                try {
                    // Blurring allocates a bitmap copy plus four int arrays with one entry per
                    // pixel (40,000 entries each at 200 by 200), so an OutOfMemoryError shows the
                    // original instead. If blurBitmap returns null, BitmapRunnable's null check
                    // leaves the view unchanged.
                    new BitmapRunnable(FastBlur.blurBitmap(bitmap, 5, false), view, BlurUtil.this.mActivity).run();
                } catch (OutOfMemoryError e) {
                    new BitmapRunnable(bitmap, view, BlurUtil.this.mActivity).run();
                }
            }

            @Override
            public final void onLoadingFailed(String imageUrl, RecyclingImageView imageView, LoadOptions options, FailReason failReason) {
                // On failure the same resource is blurred and set on the view passed in.
                Bitmap decodeResource = BitmapFactory.decodeResource(BlurUtil.this.mActivity.getResources(), 2130837879);
                try {
                    // The out-of-memory fallback mirrors onLoadingComplete.
                    new BitmapRunnable(FastBlur.blurBitmap(decodeResource, 5, false), view, BlurUtil.this.mActivity).run();
                } catch (OutOfMemoryError e) {
                    new BitmapRunnable(decodeResource, view, BlurUtil.this.mActivity).run();
                }
            }

            // Started, cancelled and progress events change nothing, so a cancelled load leaves
            // the view as it was.
            @Override
            public final void onLoadingStarted(String imageUrl, RecyclingImageView imageView, LoadOptions options) {
            }

            @Override
            public final void onLoadingCancelled(String imageUrl, RecyclingImageView imageView, LoadOptions options) {
            }

            @Override
            public final void onLoadingProgress(int current, int total) {
            }
        });
    }
}
