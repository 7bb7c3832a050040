/*
 * Handles the result of one image load for one grid slot of NewsfeedShareMultiImageView. The
 * bitmap is stored only if the owner still shows the same URL list instance and the slot index is
 * still inside its bitmap list.
 */
package com.meltavex.camera.android.newsfeed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

import java.util.List;

class MultiImageLoadingListener extends BaseImageLoadingListener {
    private NewsfeedShareMultiImageView owner;
    private List listSnapshot;
    private int index;

    MultiImageLoadingListener(NewsfeedShareMultiImageView owner, List listSnapshot, int index)
    {
        this.owner = owner;
        this.listSnapshot = listSnapshot;
        this.index = index;
    }

    @Override
    public void onLoadingComplete(String url, RecyclingImageView view, LoadOptions loadOptions, Drawable drawable, boolean fromMemoryCache)
    {
        // Ignore results that belong to an image list that has since been replaced
        if (this.listSnapshot == this.owner.imageUrls && (drawable instanceof BitmapDrawable) && this.index >= 0 && this.index < this.owner.bitmaps.size())
        {
            // Non-bitmap drawables fail the check above, so their slot keeps the null placeholder
            // that onDraw paints grey. invalidate schedules onDraw so the new bitmap appears.
            this.owner.bitmaps.set(this.index, ((BitmapDrawable)drawable).getBitmap());
            this.owner.invalidate();
        }
    }
}
