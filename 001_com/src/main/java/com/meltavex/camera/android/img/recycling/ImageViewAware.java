package com.meltavex.camera.android.img.recycling;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

/**
 * Hands the loaded image to setImageBitmap as a Bitmap (null when loading failed); by default it
 * is shown in the image view it was made for.
 */
public class ImageViewAware extends BaseImageLoadingListener {

	private final RecyclingImageView imageView;

	public ImageViewAware(RecyclingImageView imageView) {
		this.imageView = imageView;
	}

	public void setImageBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadingFailed(String url, RecyclingImageView view, LoadOptions options, FailReason reason) {
		setImageBitmap(null);
	}

	@Override
	public void onLoadingComplete(String url, RecyclingImageView view, LoadOptions options, Drawable value,
			boolean hasDecoded) {
		setImageBitmap(value instanceof BitmapDrawable ? ((BitmapDrawable) value).getBitmap() : null);
	}
}
