package com.meltavex.camera.android.img.recycling.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.drawable.IRecyclingDrawable;
import com.meltavex.camera.android.img.recycling.drawable.RecyclingBitmapDrawable;

/**
 * An ImageView that tells the RecyclingBitmapDrawables it shows when they are put up and taken
 * down, so their bitmaps go back to the reuse pool once nothing shows or caches them.
 */
public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		Drawable previous = getDrawable();
		super.setImageDrawable(drawable);
		notifyDrawable(drawable, true);
		notifyDrawable(previous, false);
	}

	/**
	 * Shows the resource decoded at the options' size, through the memory cache.
	 */
	public void setImageResource(LoadOptions options, int resId) {
		if (options == null) {
			options = LoadOptions.defaultOption();
		}
		String uri = RecyclingUtils.Scheme.DRAWABLE.wrap(String.valueOf(resId));
		String key = RecyclingUtils.buildMemoryCacheKey(uri, options);
		Drawable drawable = RecyclingImageLoader.getFromMemoryCache(key);
		if (drawable == null) {
			drawable = RecyclingUtils.decodeResourceDrawable(uri, options, getResources());
			if (drawable instanceof IRecyclingDrawable) {
				RecyclingImageLoader.addToMemoryCache(key, (IRecyclingDrawable) drawable);
			}
		}
		setImageDrawable(drawable);
	}

	private static void notifyDrawable(Drawable drawable, boolean isDisplayed) {
		if (drawable instanceof RecyclingBitmapDrawable) {
			((RecyclingBitmapDrawable) drawable).setIsDisplayed(isDisplayed);
		} else if (drawable instanceof LayerDrawable) {
			LayerDrawable layerDrawable = (LayerDrawable) drawable;
			for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
				notifyDrawable(layerDrawable.getDrawable(i), isDisplayed);
			}
		}
	}

    public Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
