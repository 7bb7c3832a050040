/*
 * Default ImageLoadingListener that shows the fail image on error and puts the loaded drawable
 * into the view on completion, optionally with a fade. The start, cancel and progress callbacks do
 * nothing, and progress is not requested.
 */
package com.meltavex.camera.android.img.recycling;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;

import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

public class BaseImageLoadingListener implements ImageLoadingListener {

	@Override
	public void onLoadingStarted(String url, RecyclingImageView view, LoadOptions options) {
	}
	

	@Override
	public void onLoadingFailed(String url, RecyclingImageView view,
			LoadOptions options, FailReason reason) {
		if (null != view) {
			// An imageOnFail above 0 is shown as a resource, 0 (the default) clears the view, and
			// a negative value leaves the view as it is.
			if (options.imageOnFail > 0) {
				view.setImageResource(options, options.imageOnFail);
			} else if (options.imageOnFail == 0) {
				view.setImageBitmap(null);
			}
		}
	}

	@Override
	public void onLoadingComplete(String url, RecyclingImageView view,
			LoadOptions options, Drawable value, boolean hasDecoded) {
		if (null != view) {

			Drawable oldDrawable = view.getDrawable();

			// If the view already holds this drawable, nothing changes and no fade is started.
			if (value != oldDrawable) {

				if (options.animationForAsync && !hasDecoded) {
					// When the old drawable is null or a LayerDrawable, the fade starts from
					// transparent instead.
					if (null == oldDrawable || oldDrawable instanceof LayerDrawable) {
						oldDrawable = new ColorDrawable(android.graphics.Color.TRANSPARENT);
					}
					TransitionDrawable td = new TransitionDrawable(
							new Drawable[] { oldDrawable, value });
					view.setImageDrawable(td);
					// Reads the drawable back and starts the 150 ms fade only if the view still
					// holds a TransitionDrawable.
					Drawable drawable = view.getDrawable();
					if (drawable instanceof TransitionDrawable) {
						((TransitionDrawable) drawable)
								.startTransition(150);
					}
				} else {
					view.setImageDrawable(value);
				}
			}
		}
	}

	@Override
	public void onLoadingCancelled(String url, RecyclingImageView view,
			LoadOptions options) {
	}

	@Override
	public boolean onNeedProgress() {
		return false;
	}

	@Override
	public void onLoadingProgress(int current, int total) {
	}

}
