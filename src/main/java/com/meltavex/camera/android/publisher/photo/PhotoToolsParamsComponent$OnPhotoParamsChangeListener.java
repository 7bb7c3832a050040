/*
 * Callback that receives the bitmap to display after each params render finishes.
 */
package com.meltavex.camera.android.publisher.photo;

import android.graphics.Bitmap;

public interface PhotoToolsParamsComponent$OnPhotoParamsChangeListener {
    void onBitmapChanged(Bitmap bitmap);
}
