/*
 * Listens to an image load for a recycling image view. It asks for progress callbacks but ignores
 * them, hides the view on failure, and on success starts an animated GIF result and shows the
 * stored view.
 */
package com.meltavex.camera.android.newsfeed;

import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

import pl.droidsonroids.gif.GifDrawable;

class NewsfeedContentFragment$29 extends BaseImageLoadingListener {
    private NewsfeedContentFragment fragment;
    /**
     * Set by the constructor and shown on success; the failure path acts on the view passed into
     * the callback instead.
     */
    private AutoAttachRecyclingImageView imageView;

    NewsfeedContentFragment$29(NewsfeedContentFragment newsfeedContentFragment, AutoAttachRecyclingImageView autoAttachRecyclingImageView) {
        this.imageView = autoAttachRecyclingImageView;
    }

    /**
     * Returning true asks the loader for progress callbacks, which onLoadingProgress receives and
     * discards.
     */
    public boolean onNeedProgress() {
        return true;
    }

    public void onLoadingProgress(int i, int i2) {
    }

    public void onLoadingCancelled(String str, RecyclingImageView view, LoadOptions options) {
        super.onLoadingCancelled(str, view, options);
    }

    public void onLoadingFailed(String str, RecyclingImageView view, LoadOptions options, FailReason failReason) {
        super.onLoadingFailed(str, view, options, failReason);
        // 8 is View.GONE, so a failed image takes no layout space.
        view.setVisibility(8);
    }

    public void onLoadingComplete(String str, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean memoryCacheUsed) {
        super.onLoadingComplete(str, view, options, drawable, memoryCacheUsed);
        // A hidden GIF is made visible with the restart flag set; a visible but stopped GIF is
        // started again; a visible running GIF is left alone.
        if (drawable instanceof GifDrawable) {
            GifDrawable gifFromCache = (GifDrawable) drawable;
            if (!gifFromCache.isVisible()) {
                gifFromCache.setVisible(true, true);
            } else if (!gifFromCache.isRunning()) {
                gifFromCache.start();
            }
        }
        // 0 is View.VISIBLE; this runs for every successful drawable, GIF or not.
        this.imageView.setVisibility(0);
    }
}
