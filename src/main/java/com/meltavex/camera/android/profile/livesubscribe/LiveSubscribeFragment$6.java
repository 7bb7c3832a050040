/*
 * Decodes the chosen cover image off the main thread and installs it in the fragment.
 * doInBackground decodes the file within a 2048 by 2048 bound and passes it through
 * ImageUtil.processBitmap. It returns the result only when neither bitmap is null or recycled, and
 * an OutOfMemoryError yields null instead of propagating. The Object-typed onPostExecute stores
 * the bitmap as coverBitmap, which uploadCover later converts to bytes. It also sets the bitmap on
 * the cover view and swaps the placeholder for the hint.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.gallery.AsyncTask;
import com.meltavex.camera.android.img.ImageUtil;

final class LiveSubscribeFragment$6 extends AsyncTask {

	private LiveSubscribeFragment fragment;
	private String imagePath;
	
	LiveSubscribeFragment$6(LiveSubscribeFragment fragment, String imagePath) {
		this.fragment = fragment;
		this.imagePath = imagePath;
	}
	
	private Bitmap decodeCover() {
		if (!TextUtils.isEmpty(imagePath)) {
			try {
				Bitmap src = ImageUtil.decodeBitmap(
						imagePath, 2048, 2048);
				// A recycled source cannot be processed, so it is treated the same as a failed
				// decode.
				if (src != null && !src.isRecycled()) {
					Bitmap croped = ImageUtil.processBitmap(
							imagePath, src);
					if (croped != null && !croped.isRecycled()) {
						return croped;
					}
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private void onPostExecute(Bitmap bmp) {
		super.onPostExecute(bmp);
		if (bmp != null && !bmp.isRecycled()) {
			fragment.coverBitmap = bmp;
			fragment.coverImage.setImageBitmap(bmp);
			if (fragment.coverHint.getVisibility() == View.GONE) {
				fragment.coverHint.setVisibility(View.VISIBLE);
			}
			if (fragment.coverPlaceholder.getVisibility() == View.VISIBLE) {
				fragment.coverPlaceholder.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return decodeCover();
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast holds because doInBackground returns either a Bitmap or null.
		Bitmap bmp = (Bitmap) result;
		super.onPostExecute(bmp);
		if (bmp != null && !bmp.isRecycled()) {
			fragment.coverBitmap = bmp;
			fragment.coverImage.setImageBitmap(bmp);
			if (fragment.coverHint.getVisibility() == View.GONE) {
				fragment.coverHint.setVisibility(View.VISIBLE);
			}
			if (fragment.coverPlaceholder.getVisibility() == View.VISIBLE) {
				fragment.coverPlaceholder.setVisibility(View.GONE);
			}
		}
	}
}
