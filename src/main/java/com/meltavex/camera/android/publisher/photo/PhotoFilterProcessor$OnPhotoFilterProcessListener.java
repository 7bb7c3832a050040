/*
 * Callbacks for a filter run: started, finished with a possibly null bitmap, or failed.
 */
package com.meltavex.camera.android.publisher.photo;

import android.graphics.Bitmap;

public interface PhotoFilterProcessor$OnPhotoFilterProcessListener {

	public void onProcessStart();

	public void onProcessed(Bitmap bitmap);

	public void onProcessError();
}
