/*
 * Image load listener for share previews loaded from a local file. On success it clears the
 * placeholder images of the photo and voice layouts through clearShareImages. On failure it
 * retries the same view with the remote URL given at construction, or with an empty URI when none
 * was given, and reuses the original load options. It assumes the view is an
 * AutoAttachRecyclingImageView.
 */
package com.meltavex.camera.android.chat;

import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

class CommonShareDialog$4 extends BaseImageLoadingListener {
    private CommonShareDialog dialog;
    private String fallbackUrl;

    CommonShareDialog$4(CommonShareDialog dialog, String fallbackUrl) {
        this.dialog = dialog;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options,
            Drawable loadedDrawable, boolean loadFromNet) {
        super.onLoadingComplete(imageUri, view, options,
                loadedDrawable, loadFromNet);
        this.dialog.clearShareImages();
    }

    @Override
    public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options,
            FailReason failReason) {
        super.onLoadingFailed(imageUri, view, options,
                failReason);
        // The retry passes no listener, so a second failure does not come back to this handler.
        if (fallbackUrl != null) {
            ((AutoAttachRecyclingImageView) view)
                    .loadImage(fallbackUrl, options, null);
        } else {
            ((AutoAttachRecyclingImageView) view)
                    .loadImage("", options, null);
        }
    }
}
