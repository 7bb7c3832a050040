/*
 * Image loading listener that onCreate passes to loadImage for the photo being tagged. When
 * loading starts it shows the progress bar and, once only, the background bitmap as a placeholder.
 * It feeds progress to the rotating bar, and on failure it shows the error toast and error view.
 * On success it sets the drawable and calls layoutImage, which sizes the view and registers the
 * layout listener that turns tagging on. The loading layer is then hidden.
 */
package com.meltavex.camera.android.photo.tag;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.utils.Methods;

class CommentTagActivity$10 extends BaseImageLoadingListener {
    private CommentTagActivity activity;
    
    CommentTagActivity$10(CommentTagActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
        activity.loadingProgressBar.setVisibility(View.VISIBLE);
        // showPlaceholder is cleared after the first start, so a later start does not swap the
        // placeholder bitmap back in.
        if (activity.showPlaceholder) {
            if (activity.backgroundBitmap != null) {
                activity.photoImageView.setImageDrawable(new BitmapDrawable(activity.getResources(), activity.backgroundBitmap));
            }
            activity.showPlaceholder = false;
        }
    }
    
    @Override
    public void onLoadingProgress(int current, int total) {
        super.onLoadingProgress(current, total);
        activity.loadingProgressBar.setProgress(current);
        Methods.logInfo("CommentTagActivity", "onLoadingProgress()  setProgress(" + current + ")");
    }
    
    @Override
    public boolean onNeedProgress() {
        return true;
    }
    
    @Override
    public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options,
                                FailReason failReason) {
        super.onLoadingFailed(imageUri, view, options, failReason);
        activity.showLoadError(failReason);
        activity.loadingLayer.setVisibility(View.GONE);
    }
    
    @Override
    public void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions options) {
        
    }
    
    @Override
    public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable d,
                                  boolean fromCache) {
        super.onLoadingComplete(imageUri, view, options, d, fromCache);
        if (view != null && d != null) {
            view.setImageDrawable(d);
            view.invalidate();
        }
        
        // This call sits outside the null check above; layoutImage reads the bitmap from d to size
        // the image and the tip overlay.
        activity.layoutImage(d);
        activity.loadingLayer.setVisibility(View.GONE);
    }
}
