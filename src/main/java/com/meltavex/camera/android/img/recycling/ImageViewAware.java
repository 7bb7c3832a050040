package com.meltavex.camera.android.img.recycling;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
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
		Bitmap bitmap = null;
		if (value instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) value).getBitmap();
		} else if (value != null) {
			bitmap = drawToBitmap(value);
		}
		setImageBitmap(bitmap);
	}

	private static Bitmap drawToBitmap(Drawable drawable) {
		Rect oldBounds = drawable.copyBounds();
		int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : oldBounds.width();
		int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : oldBounds.height();
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		drawable.setBounds(oldBounds);
		return bitmap;
	}
}
