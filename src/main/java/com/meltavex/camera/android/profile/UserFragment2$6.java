/*
 * Reacts to the real cover image finishing its load. It marks coverView's real cover as loaded and
 * keeps the bitmap in backgroundBitmap. While coverView is visible, it also tints coverBackground
 * with that bitmap's average color at partial opacity. The base listener runs last.
 */
package com.meltavex.camera.android.profile;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.utils.AVGBitmapManager;

class UserFragment2$6 extends BaseImageLoadingListener
{
    private UserFragment2 fragment;

    UserFragment2$6(UserFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String url, RecyclingImageView imageView, LoadOptions options, Drawable drawable, boolean fromCache)
    {
        // A null imageView skips all of this, including the base listener.
        if (imageView != null)
        {
            this.fragment.coverView.setLoadRealCoverOver(true);
            if (drawable != null)
            {
                // The cast requires the loaded drawable to be a BitmapDrawable.
                this.fragment.backgroundBitmap = ((BitmapDrawable)drawable).getBitmap();
                // 0 is View.VISIBLE, so a hidden cover still stores the bitmap but leaves the
                // background color unchanged.
                if (this.fragment.coverView.getVisibility() == 0)
                {
                    int averageColor = AVGBitmapManager.getAverageColor(this.fragment.backgroundBitmap);
                    this.fragment.coverBackground.setBackgroundColor(averageColor);
                    // setAlpha takes values from 0 to 255, so 150 leaves the tint about 59 percent
                    // opaque.
                    this.fragment.coverBackground.getBackground().setAlpha(150);
                }
            }
            super.onLoadingComplete(url, imageView, options, drawable, fromCache);
        }
    }
}
